package unnamed;

import android.content.Context;

/**
 * The pairing screen's session: the paired devices (bridge) with the list shown (devices) and the
 * device picked (selected), and the pairing that may be running; close stops that pairing.
 */
public final class PairingSession {
    public final Context context;
    public final PairedDeviceRegistry bridge;
    public final MutableState devices;
    public final MutableState selected;
    public final PairingController pairing;

    public PairingSession(Context context, PairedDeviceRegistry bridge, MutableState devices, MutableState selected,
            PairingController pairing) {
        this.context = context;
        this.bridge = bridge;
        this.devices = devices;
        this.selected = selected;
        this.pairing = pairing;
    }

    public void close() {
        if (pairing != null) {
            pairing.cancel();
        }
    }
}
