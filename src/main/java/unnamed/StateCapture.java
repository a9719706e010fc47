/*
 * Actions of a PIN screen, chosen by kind, that work on a state assigned after construction.
 */
package unnamed;

import java.util.List;

/**
 * Actions of the PIN screen on its state, by kind: 0 chooses the account given to apply (invoke
 * drops the choice), 1 goes on from the prompt to the PIN form, 2 tries again after an error.
 */
public final class StateCapture implements Action, Transformer {
    public final byte kind;
    /**
     * The constructor leaves this unset, so it must be assigned before invoke or apply runs.
     */
    public PinScreenState state;

    public StateCapture(byte kind) {
        this.kind = kind;
    }

    /** The state showing the PIN form: with the account list when accounts are saved. */
    public static ConnectionState formState(PinScreenState state) {
        // A null or empty account list gives EmptyAccountsState, and any saved account gives
        // AccountsState.
        List accounts = (List) state.accountsState.getValue();
        return accounts == null || accounts.isEmpty() ? EmptyAccountsState.INSTANCE : AccountsState.INSTANCE;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                state.cancel();
                break;
            case 1:
                state.statusState.setValue(formState(state));
                break;
            // Every kind other than 0 and 1 goes back to PinInputState.
            default:
                state.statusState.setValue(PinInputState.INSTANCE);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object apply(Object account) {
        // apply stores the chosen account whatever kind is.
        state.selectedAccountState.setValue(account);
        return kotlin.Unit.INSTANCE;
    }
}
