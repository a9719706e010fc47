/*
 * A mutable holder: variant is fixed at construction, while the issuer and nonce are assigned
 * afterwards and stay null until then.
 */
package unnamed;

/**
 * What an OCSP request for a certificate needs besides the certificate: its issuer and the nonce.
 */
public final class OcspRequestBuilder {
    public final byte variant;
    public CertificateFacts issuer;
    public byte[] nonce;

    public OcspRequestBuilder(byte variant) {
        this.variant = variant;
    }
}
