package unnamed;

/**
 * Why building or checking a certificate path failed.
 */
public enum PathReason {
    ARCHIVE,
    CERTIFICATE_MALFORMED,
    CHAIN_CYCLE,
    CHAIN_TOO_DEEP,
    ISSUER_UNAVAILABLE,
    PATH_LIMIT_EXCEEDED,
    RANDOM_UNAVAILABLE,
    REVOCATION_UNAVAILABLE,
    REVOKED,
    SIGNATURE,
    TRUST_ANCHOR_UNAVAILABLE
}
