/*
 * Stateless singleton session state; INSTANCE is the shared value and prints as Waiting.
 */
package unnamed;

/** The card is not ready yet; the session is to be tried again. */
public final class WaitingSession implements SessionState {
    public static final WaitingSession INSTANCE = new WaitingSession();

    @Override
    public String toString() {
        return "Waiting";
    }
}
