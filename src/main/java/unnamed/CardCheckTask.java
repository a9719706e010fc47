package unnamed;

import android.nfc.tech.IsoDep;

import fi.zendavel.android.core.NativeContactlessCore;

import java.io.IOException;

/**
 * Kind 0 reconnects a tag while a card session is ready; kind 1 checks a card tapped without a
 * known CAN: whether it answers and how many CAN tries it has left.
 */
public final class CardCheckTask implements Runnable {
    public final byte kind;
    public NfcCardReader controller;
    public IsoDep isoDep;
    public int token;

    public CardCheckTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        NfcCardReader reader = controller;
        try {
            if (!isoDep.isConnected()) {
                isoDep.connect();
                isoDep.setTimeout(15000);
            }
        } catch (IOException | SecurityException | IllegalStateException e) {
            if (kind == 0) {
                reader.clearSession();
            }
            reader.postStateChange(token, kind == 0 ? ReaderEvent.WAITING_FOR_CARD : ReaderEvent.TRANSPORT_ERROR, null, null, false);
            return;
        }
        if (kind == 0) {
            return;
        }
        BridgeResponse response = NativeContactlessCore.probeCardAccess(new CardDataParser((byte) 23));
        reader.keyStoreHolder.markChecked();
        ReaderEvent event;
        if (response instanceof BridgeSuccess) {
            event = ReaderEvent.CAN_REQUIRED;
        } else if (response instanceof BridgeFailure && ((BridgeFailure) response).code == BridgeFailureKind.INVALID_CARD_ACCESS) {
            event = ReaderEvent.CAN_BLOCKED;
        } else if (response instanceof BridgeFailure && ((BridgeFailure) response).code == BridgeFailureKind.TRANSPORT_ERROR) {
            event = ReaderEvent.TRANSPORT_ERROR;
        } else {
            event = ReaderEvent.CARD_NOT_SUPPORTED;
        }
        reader.postStateChange(token, event, null, null, false);
    }
}
