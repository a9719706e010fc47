/*
 * A mutable pair that links a timestamp handle to its signature session.
 */
package unnamed;

/** What one signature is finished with: the timestamp token's handle and the session it belongs to. */
public final class SigningTokens {
    public SessionHandle handle;
    public SignatureSession signature;
}
