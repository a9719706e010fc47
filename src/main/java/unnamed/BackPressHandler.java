/*
 * On invoke, cancels the pairing only when a session exists and the current tab is PAIRING, then
 * clears pending and sets the tab to HOME. The tab has to be checked before it is overwritten, or
 * the pairing check could never match.
 */
package unnamed;

import kotlin.Unit;

/** Back away from the home tab: stops a pairing in progress, drops the pending value and shows the home tab. */
public final class BackPressHandler implements Action {
    public final PairingSession pairing;
    public final MutableState pending;
    public final MutableState currentTab;

    public BackPressHandler(PairingSession pairing, MutableState pending, MutableState currentTab) {
        this.pairing = pairing;
        this.pending = pending;
        this.currentTab = currentTab;
    }

    @Override
    public Object invoke() {
        if (pairing != null && currentTab.getValue() == HomeScreen.PAIRING) {
            pairing.cancel();
        }
        pending.setValue(null);
        currentTab.setValue(HomeScreen.HOME);
        return Unit.INSTANCE;
    }
}
