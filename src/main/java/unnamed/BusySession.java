/*
 * Singleton session state whose toString gives Busy; use INSTANCE.
 */
package unnamed;

/** The card or reader cannot take a session now. */
public final class BusySession implements SessionState {
    public static final BusySession INSTANCE = new BusySession();

    @Override
    public String toString() {
        return "Busy";
    }
}
