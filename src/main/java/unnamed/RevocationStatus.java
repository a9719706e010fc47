/*
 * UNCHECKED is also what RevocationLookup returns when no source gives an answer.
 */
package unnamed;

/**
 * What the revocation check of a signer's certificate found.
 */
public enum RevocationStatus {
    GOOD,
    REVOKED,
    UNCHECKED
}
