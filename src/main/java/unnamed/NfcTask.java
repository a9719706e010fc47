/*
 * Runnable whose kind selects one of two NFC jobs, with state, data, isoDep and callback set
 * before run. Kind 0 reads a face photo from the card using data as the CAN, caches it, merges it
 * with the reader's cached card details and posts the result to the reader's main handler. Any
 * other kind stores new key bytes and a callback in a verification state, zeroing the previous key
 * first, then starts a session when a tag is present.
 */
package unnamed;

import android.nfc.tech.IsoDep;
import android.os.Handler;

import fi.zendavel.android.core.NativeContactlessSession;
import fi.zendavel.android.core.NativeCore;
import fi.zendavel.android.core.NativeVerification;

import java.lang.invoke.VarHandle;
import java.util.Arrays;

public final class NfcTask implements Runnable {
    public final byte kind;
    public Object state;
    public byte[] data;
    public IsoDep isoDep;
    public BaseMarker callback;

    public NfcTask(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                final VerificationState verificationState = (VerificationState) state;
                final byte[] data = this.data;
                final Action keyCallback = (Action) callback;
                final IsoDep isoDep = this.isoDep;
                final byte[] keyBytes = verificationState.keyBytes;
                if (keyBytes != null) {
                    // The old key bytes are overwritten with zeros before the reference is
                    // replaced.
                    Arrays.fill(keyBytes, 0, keyBytes.length, (byte) 0);
                }
                // data is stored by reference, so later changes to the caller's array show up in
                // the verification state.
                verificationState.keyBytes = data;
                verificationState.keyCallback = keyCallback;
                // Without a tag only the key and callback are stored and no session starts.
                if (isoDep != null) {
                    verificationState.startSession(isoDep);
                }
                break;
            case 0:
                final IsoDep isoDep2 = this.isoDep;
                final byte[] can = this.data;
                final NfcCardReader cardReader = (NfcCardReader) state;
                final Transformer onResult = (Transformer) callback;
                byte[] readFacePhotoBytes = null;
                try {
                    // Connects only when needed and sets a 15-second timeout on that new
                    // connection; an already connected tag keeps its current timeout.
                    if (!isoDep2.isConnected()) {
                        isoDep2.connect();
                        isoDep2.setTimeout(15000);
                    }
                    // Any exception from connecting or reading is swallowed, leaving the photo
                    // null; the rest of the job runs either way.
                    readFacePhotoBytes = NativeContactlessSession.readFacePhotoWithCan(can, new CardDataParser((byte) 23));
                } catch (final Exception ignored) {
                }
                final String cardId = cardReader.cardIdentifier;
                final NativeCore core = NativeCore.INSTANCE;
                final String sessionId = NativeCore.currentSessionId();
                // The photo is cached only when both it and the card id are present, keyed
                // together with the current session id.
                if (readFacePhotoBytes != null && cardId != null) {
                    CardCache.INSTANCE.put(cardId, sessionId, readFacePhotoBytes);
                }
                final boolean currentChallengeValid = NativeVerification.isChallengeValid();
                PersonCardDetails cardDetails;
                final PersonCardDetails details = cardReader.cachedCard;
                // With no cached details the notifier gets null details but still carries the
                // photo bytes.
                if (details != null) {
                    cardDetails = PersonCardDetails.withVerificationAndPhoto(details, currentChallengeValid, readFacePhotoBytes);
                } else {
                    cardDetails = null;
                }
                final Handler handler = cardReader.mainHandler;
                final DeferredNotifier deferredNotifier = new DeferredNotifier((byte) 0);
                deferredNotifier.details = cardDetails;
                deferredNotifier.owner = cardReader;
                deferredNotifier.callback = onResult;
                deferredNotifier.payload = readFacePhotoBytes;
                VarHandle.storeStoreFence();
                // Posting passes the result to the main handler's thread, and this run returns at
                // once.
                handler.post(deferredNotifier);
                break;
        }
    }
}
