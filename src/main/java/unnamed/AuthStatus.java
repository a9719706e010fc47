/*
 * Three verdicts for a responder certificate, one of which calls for a further revocation check.
 */
package unnamed;

/**
 * Whether a certificate may sign OCSP responses for an issuer.
 */
public enum AuthStatus {
    AUTHORIZED,
    REVOCATION_CHECK_REQUIRED,
    UNAUTHORIZED
}
