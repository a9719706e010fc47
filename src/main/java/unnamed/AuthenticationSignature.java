/*
 * A plain mutable holder; nothing here sets closed or stops reuse, so users must check it
 * themselves.
 */
package unnamed;

/**
 * An authentication signature being made: the signer setup it uses and the challenge it signs;
 * closed once it was used.
 */
public final class AuthenticationSignature {
    public SignerConfig config;
    public byte[] challenge;
    public boolean closed;
}
