/*
 * Singleton ConnectionState with no fields; the private constructor keeps INSTANCE the only one.
 */
package unnamed;

/** The PIN screen shows the PIN form; no account is saved. */
public final class EmptyAccountsState implements ConnectionState {
    public static final EmptyAccountsState INSTANCE = new EmptyAccountsState();

    private EmptyAccountsState() {
    }
}
