/*
 * Exposes two observable flags and only ever switches them to false. Pairing starts as not
 * pending, and paired devices are assumed present until the list is reported empty.
 */
package unnamed;

public final class SessionController {
    public final MutableState pendingPairing = StateFactories.mutableStateOf(Boolean.FALSE);
    public final MutableState hasPairedDevices = StateFactories.mutableStateOf(Boolean.TRUE);

    public void onPendingRemoved() {
        pendingPairing.setValue(Boolean.FALSE);
    }

    public void onListEmptied() {
        hasPairedDevices.setValue(Boolean.FALSE);
    }
}
