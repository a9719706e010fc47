/*
 * A mutable success result whose toString reports only the length: a 72-byte signature prints
 * AuthSignature(length=72).
 */
package unnamed;

/** The card's signature over a challenge (DER). */
public final class AuthSignature implements AuthResult {
    public byte[] signature;

    @Override
    public String toString() {
        // The signature itself is not printed.
        return "AuthSignature(length=" + signature.length + ")";
    }
}
