/*
 * Four error codes: not a PDF, unreadable structure, encrypted, malformed signature claim.
 */
package unnamed;

public enum ErrorCode2 {
    NOT_A_PDF,
    STRUCTURE_UNREADABLE,
    ENCRYPTED,
    SIGNATURE_CLAIM_MALFORMED
}
