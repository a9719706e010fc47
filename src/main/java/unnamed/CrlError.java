/*
 * Each value names one check that a revocation list failed, except REVOKED, which reports a listed
 * certificate rather than a bad list.
 */
package unnamed;

/**
 * Why a certificate revocation list was refused, or REVOKED when it lists the certificate.
 */
public enum CrlError {
    MALFORMED,
    CERTIFICATE_UNPARSEABLE,
    ISSUER_UNAUTHORIZED,
    UNSUPPORTED_SIGNATURE_ALGORITHM,
    ISSUER_MISMATCH,
    SIGNATURE_INVALID,
    NEXT_UPDATE_MISSING,
    LIST_FROM_FUTURE,
    LIST_EXPIRED,
    REVOKED
}
