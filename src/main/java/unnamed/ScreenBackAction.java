/*
 * Resets two shared mutable states on back navigation; the kind fixed at construction chooses
 * which pair of writes happens.
 */
package unnamed;

import kotlin.Unit;

/**
 * Back from a card reader screen: kind 1 (verify) drops the pending value, kind 2 (person) the selected person,
 * both then show the home tab; kind 3 hides the PIN dialog and drops the PIN action waiting for it.
 */
public final class ScreenBackAction implements Action {
    public final MutableState first;
    public final MutableState second;
    public final byte kind;

    public ScreenBackAction(MutableState first, MutableState second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Every kind except 3, not only 1 and 2, takes the else branch: first is cleared to null
        // and second is set to the home tab.
        if (kind == 3) {
            first.setValue(Boolean.FALSE);
            second.setValue(null);
        } else {
            first.setValue(null);
            second.setValue(HomeScreen.HOME);
        }
        return Unit.INSTANCE;
    }
}
