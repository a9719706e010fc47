/*
 * A mutable record of one parsed signer; only kind is fixed, at construction.
 */
package unnamed;

/** One parsed signer: its id, digest algorithm, signed attributes (as a SET), signature algorithm and signature. */
public final class SignatureContainer {
    public final byte kind;
    /**
     * Typed as AutoCloseable, so whoever owns this container is responsible for closing it.
     */
    public AutoCloseable signerId;
    public DigestAlgorithm digestAlgorithm;
    public byte[] signedAttributes;
    public JcaAlgorithm signatureAlgorithm;
    public byte[] signature;

    public SignatureContainer(byte kind) {
        this.kind = kind;
    }
}
