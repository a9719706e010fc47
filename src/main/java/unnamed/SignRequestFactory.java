/*
 * Contract for signing: it exposes a SignerConfig and builds a SigningResponse from a nonce, key
 * id, credential handle and canonical bytes.
 */
package unnamed;

public interface SignRequestFactory {

    SignerConfig getConfig();

    SigningResponse createSigner(long nonce, KeyIdentifier kid, CredentialHandle handle, byte[] canonicalBytes);
}
