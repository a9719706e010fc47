/*
 * Holds the mutable state of one entry between reads and submit; every field is written directly
 * by its users.
 */
package unnamed;

/**
 * An entry waiting to be submitted: the pending cancel action, the card read so far, whether a
 * reader is active, the typed input and whether it may be submitted.
 */
public final class Session {
    public Action cancel;
    public CardRecord card;
    public boolean active;
    /**
     * Starts as an empty string rather than null, so length checks work before any typing.
     */
    public CharSequence input = "";
    public boolean ready;
}
