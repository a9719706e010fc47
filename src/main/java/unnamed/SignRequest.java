/*
 * A mutable request that holds a registry, a chain, the data to sign and a secret, with a fixed
 * kind byte.
 */
package unnamed;

import java.util.List;

/** A request to sign with the card: its registry, certificate chain, data and the PIN it uses. */
public final class SignRequest {
    public final byte kind;
    public AppComponentRegistry registry;
    public List chain;
    public byte[] payload;
    /**
     * These bytes are held as given, and nothing here copies or clears them.
     */
    public byte[] secret;

    public SignRequest(byte kind) {
        this.kind = kind;
    }
}
