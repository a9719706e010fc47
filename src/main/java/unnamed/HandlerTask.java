/*
 * Runs one reset step on the NfcCardReader in owner, chosen by tag, so owner must be set before
 * the task runs. Tags 0 and 1 clear the session. Tag 2 also drops the cached PIN, clears the
 * session store and tokens, sets canEstablished to false, increments the session counter and posts
 * a tag-4 task. Tag 3 clears only the store and tokens, and any other tag publishes
 * WAITING_FOR_CARD.
 */
package unnamed;

import android.os.Handler;

import java.lang.invoke.VarHandle;

public final class HandlerTask implements Runnable {
    public final byte tag;

    public NfcCardReader owner;

    public HandlerTask(byte b) {
        this.tag = b;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i3 = this.tag;
        NfcCardReader nfcCardReader = this.owner;
        switch (i3) {
            case 0:
                nfcCardReader.clearSession();
                return;
            case 1:
                nfcCardReader.getClass();
                nfcCardReader.clearSession();
                return;
            case 2:
                String cached = PinCache.activePin;
                PinCache.activePin = null;
                nfcCardReader.sessionStore.clear();
                nfcCardReader.canEstablished = false;
                nfcCardReader.sessionTokens.clear();
                nfcCardReader.clearSession();
                nfcCardReader.sessionCounter++;
                Handler handler = nfcCardReader.mainHandler;
                // The waiting-for-card state is published later through the main handler instead
                // of inline.
                HandlerTask handlerTask = new HandlerTask((byte) 4);
                handlerTask.owner = nfcCardReader;
                VarHandle.storeStoreFence();
                handler.post(handlerTask);
                return;
            case 3:
                nfcCardReader.sessionStore.clear();
                nfcCardReader.sessionTokens.clear();
                return;
            default:
                nfcCardReader.publishState(new NfcReaderState(ReaderEvent.WAITING_FOR_CARD));
                return;
        }
    }
}
