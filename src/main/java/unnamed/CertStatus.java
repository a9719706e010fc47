/*
 * The three OCSP certificate statuses: good, revoked and unknown.
 */
package unnamed;

/**
 * The status an OCSP single response gives a certificate.
 */
public enum CertStatus {
    GOOD,
    REVOKED,
    UNKNOWN
}
