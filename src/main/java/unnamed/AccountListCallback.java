/*
 * Removes every account whose id equals the given id from state.accountsState by building a new
 * list, so the state receives a new value. It also clears selectedAccountState when the chosen
 * account has that id. Ids are compared with Objects.equals, so a null id matches accounts whose
 * id is null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Deletes the account with the id given from the PIN screen's list, and drops it as the choice. */
public final class AccountListCallback implements Transformer {
    public final byte kind;
    public PinScreenState state;

    public AccountListCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object id) {
        List<Account> remaining = new ArrayList<>();
        for (Object item : (List) state.accountsState.getValue()) {
            Account account = (Account) item;
            if (!java.util.Objects.equals(account.id, id)) {
                remaining.add(account);
            }
        }
        state.accountsState.setValue(remaining);
        Account selected = (Account) state.selectedAccountState.getValue();
        if (selected != null && java.util.Objects.equals(selected.id, id)) {
            state.selectedAccountState.setValue(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
