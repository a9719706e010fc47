package unnamed;

/**
 * Why a certificate could not be had or was not accepted.
 */
public enum CertificateErrorCode {
    BRIDGE_ERROR,
    CARD_UNAVAILABLE,
    CERTIFICATE_UNPARSEABLE,
    MALFORMED,
    SIGNATURE_INVALID,
    ISSUER_MISMATCH,
    REVOKED,
    UNKNOWN,
    NONCE_MALFORMED,
    RESPONDER_UNIDENTIFIED,
    RESPONDER_UNAUTHORIZED,
    RESPONDER_REVOCATION_UNCHECKED
}
