/*
 * Reasons for refusing a certificate or an OCSP answer, ranging from card and parsing failures
 * through responder checks to revocation and rejection.
 */
package unnamed;

/**
 * Why a certificate or its revocation status could not be accepted.
 */
public enum CertificateErrorCode {
    CARD_UNAVAILABLE,
    CERTIFICATE_UNPARSEABLE,
    ISSUER_MISMATCH,
    MALFORMED,
    NONCE_MALFORMED,
    RESPONDER_REVOCATION_UNCHECKED,
    RESPONDER_UNAUTHORIZED,
    RESPONDER_UNIDENTIFIED,
    REVOKED,
    SIGNATURE_INVALID,
    UNKNOWN,
    BRIDGE_ERROR,
    REJECTED
}
