/*
 * A mutable holder with a single key profile field for a card signer.
 */
package unnamed;

/** What a card signer signs with: the profile of its key. */
public final class SignerConfig {
    public KeyProfile keyProfile;
}
