/*
 * Per-kind size limits for GET bodies; each constant carries its own maxBytes.
 */
package unnamed;

/**
 * What a GET fetches, and the largest body accepted for it.
 */
public enum RequestKind {
    // an issuer certificate, as large as an embedded certificate may be
    CERTIFICATE(CertificateParser.MAX_CERT_DER_BYTES),
    // a CRL, up to the raw input CrlValidator accepts (PEM of its largest DER list)
    REVOCATION_LIST(22373717);

    /**
     * The largest body, in bytes, accepted for this kind.
     */
    public final int maxBytes;

    RequestKind(int maxBytes) {
        this.maxBytes = maxBytes;
    }
}
