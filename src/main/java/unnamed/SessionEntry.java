/*
 * Holds mutable slots for one qualified signature's configuration and PIN session, tagged by kind.
 */
package unnamed;

/**
 * The signature setup and the PIN2 of one qualified signature on the card.
 */
public final class SessionEntry {
    public final byte kind;
    public CoreConfig config;
    public PinSession session;

    public SessionEntry(byte kind) {
        this.kind = kind;
    }
}
