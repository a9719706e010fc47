/*
 * Session state after an abort; it keeps the CardConnection so that a new session can reuse it.
 */
package unnamed;

/** A session whose card material was closed; it keeps the connection so it can be opened again. */
public final class AbortedSession implements SessionState {
    public CardConnection connection;

    @Override
    public String toString() {
        return "Aborted";
    }
}
