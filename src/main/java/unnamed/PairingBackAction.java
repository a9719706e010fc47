/*
 * When invoked, cancels the given PairingSession if there is one, then sets the tab state to
 * HomeScreen.HOME and returns Unit.
 */
package unnamed;

import kotlin.Unit;

/** Back from the pairing tab: stops a pairing in progress and shows the home tab. */
public final class PairingBackAction implements Action {
    public final PairingSession pairing;
    public final MutableState currentTab;

    public PairingBackAction(PairingSession pairing, MutableState currentTab) {
        this.pairing = pairing;
        this.currentTab = currentTab;
    }

    @Override
    public Object invoke() {
        // pairing may be null; in that case only the tab changes.
        if (pairing != null) {
            pairing.cancel();
        }
        currentTab.setValue(HomeScreen.HOME);
        return Unit.INSTANCE;
    }
}
