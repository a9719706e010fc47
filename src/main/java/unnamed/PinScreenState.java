/*
 * Three MutableState slots that the PIN screen reads; cancel writes only the selected-account
 * slot, so status and the account list stay as they were.
 */
package unnamed;

/**
 * The state behind the PIN screen: its current status, the known accounts and the one chosen.
 */
public final class PinScreenState {
    public MutableState statusState;
    public MutableState accountsState;
    public MutableState selectedAccountState;

    /**
     * Leaves the PIN entry of the chosen account: the choice is dropped, so the list shows again.
     */
    public void cancel() {
        selectedAccountState.setValue(null);
    }
}
