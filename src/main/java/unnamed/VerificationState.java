/*
 * Runs one chip check per request. A caller sets keyBytes and keyCallback, and startSession takes
 * both, opens the native session with a copy of the CAN, records verified and runs the callback.
 */
package unnamed;

import android.nfc.tech.IsoDep;

import fi.zendavel.android.core.NativeContactlessSession;
import fi.zendavel.android.core.NativeVerification;

import java.io.IOException;
import java.util.Arrays;

/**
 * A requested check of the card's chip: keyBytes holds the CAN to open the session with and
 * keyCallback runs once the check is done; verified then tells whether the chip answered the
 * core's challenge.
 */
public final class VerificationState {
    public byte[] keyBytes;
    public Action keyCallback;
    public boolean verified;

    /**
     * Synchronized so two tags cannot take the same request; with no CAN waiting it returns
     * without touching verified or calling back.
     */
    public synchronized void startSession(IsoDep isoDep) {
        byte[] can = keyBytes;
        Action callback = keyCallback;
        if (can == null) {
            return;
        }
        // Cleared before the card work, so a repeated tag does nothing until a new request is set.
        keyBytes = null;
        keyCallback = null;
        boolean ok = false;
        try {
            if (!isoDep.isConnected()) {
                isoDep.connect();
                isoDep.setTimeout(15000);
            }
            // The native session gets its own copy, while the original array is zeroed in finally.
            CardResult result = NativeContactlessSession.connect(Arrays.copyOf(can, can.length), new CardDataParser((byte) 23));
            if (result instanceof CardSuccessHolder) {
                ok = NativeVerification.isChallengeValid();
                ((CardSuccessHolder) result).source.close();
            } else if (result instanceof ActivationResult) {
                ((ActivationResult) result).source.close();
            }
            NativeContactlessSession.close();
        } catch (IOException | RuntimeException e) {
            ok = false;
        } finally {
            Arrays.fill(can, (byte) 0);
        }
        // Set before the callback so the callback sees this check's outcome, which is false after
        // any IOException or RuntimeException.
        verified = ok;
        if (callback != null) {
            callback.invoke();
        }
    }
}
