package unnamed;

public interface SignRequestFactory {

    SignerConfig getConfig();

    /**
     * Builds a signer for one nonce, key id, credential handle and byte sequence.
     */
    SignOperation createSigner(long nonce, KeyId kid, CredentialHandle handle, byte[] canonicalBytes);
}
