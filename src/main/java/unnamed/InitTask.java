/*
 * Background job that reads the face photo from the contactless session and merges it into the
 * reader's cached card details. It then posts a DeferredNotifier with the result to the reader's
 * main handler, which delivers it to the callback.
 */
package unnamed;

import android.os.Handler;

import fi.zendavel.android.core.NativeContactlessSession;

import java.lang.invoke.VarHandle;

/**
 * Kind 2 reads the face photo on the reader's open contactless session and hands it, with the
 * card details, to the main handler for the callback.
 */
public final class InitTask implements Runnable {
    public final byte kind;
    public ContactlessSession session;
    public NfcCardReader reader;
    public Transformer callback;

    public InitTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        NfcCardReader reader = this.reader;
        // A closed session skips the native read and yields a null photo.
        byte[] photo = !session.closed ? NativeContactlessSession.readFacePhoto(new SessionHandle((byte) 23)) : null;
        PersonCardDetails details = reader.cachedCard;
        DeferredNotifier notifier = new DeferredNotifier((byte) 0);
        // Details are produced only when there is both a cached card and a photo; the card's
        // tamper-proof verification flag is carried over.
        notifier.details = details != null && photo != null
                ? PersonCardDetails.withVerificationAndPhoto(details, details.isTamperProofVerified, photo) : null;
        notifier.owner = reader;
        notifier.callback = callback;
        notifier.payload = photo;
        // The store-store fence orders the writes to the notifier's fields before the post that
        // hands it to the main thread.
        VarHandle.storeStoreFence();
        Handler handler = reader.mainHandler;
        handler.post(notifier);
    }
}
