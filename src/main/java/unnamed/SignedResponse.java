/*
 * sessionHandle carries both the key identifier and the signature bytes.
 */
package unnamed;

/** A card signature: sessionHandle holds the KeyIdentifier (kind) and the signature (data). */
public final class SignedResponse implements SigningResponse {
    public SessionHandle sessionHandle;
}
