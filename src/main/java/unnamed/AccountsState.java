/*
 * Stateless singleton; callers use INSTANCE as the state value.
 */
package unnamed;

/** The PIN screen shows the saved accounts and the PIN form. */
public final class AccountsState implements ConnectionState {
    public static final AccountsState INSTANCE = new AccountsState();

    private AccountsState() {
    }
}
