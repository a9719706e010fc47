/*
 * close releases only the signer and skips it when it is null; the verifier is not touched.
 */
package unnamed;

/** What the sign and verify jobs share: the timestamp signer and the signature verifier. */
public final class TrustContext implements AutoCloseable {
    public TsaSigner signer;
    public SignedDocumentVerifier verifier;

    @Override
    public void close() {
        if (signer != null) {
            signer.close();
        }
    }
}
