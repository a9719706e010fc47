/*
 * toString always returns Opened, whatever connection it holds.
 */
package unnamed;

/** A card session that is open and usable; it owns the connection. */
public final class OpenedSession implements SessionState {
    public CardConnection connection;

    @Override
    public String toString() {
        return "Opened";
    }
}
