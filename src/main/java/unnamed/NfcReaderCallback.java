/*
 * Single-argument callback bound to MainActivity, whose behavior is fixed by the mode byte. Modes
 * 0 and 1 store an incoming state in the activity's readerState or nfcState holder. Any other mode
 * treats the argument as a result callback and tries to deliver card image bytes to it. It uses
 * the USB controller when the USB reader reports a card present, and the NFC reader otherwise.
 * Bytes already held go straight to the callback; otherwise a reader command, an executor task or
 * a Handler post is handed the callback to finish later.
 */
package unnamed;

import kotlin.Unit;

import android.nfc.tech.IsoDep;
import android.os.Handler;

import fi.zendavel.android.MainActivity;

import java.lang.invoke.VarHandle;
import java.util.concurrent.Executor;

public final class NfcReaderCallback implements Transformer {
    public final byte mode;
    /**
     * Must be assigned before apply, since every branch dereferences it.
     */
    public MainActivity activity;

    public NfcReaderCallback(byte b) {
        this.mode = b;
    }

    @Override // unnamed.Transformer
    public final Object apply(Object t) {
        switch (this.mode) {
            case 0:
                ReaderState state = (ReaderState) t;
                int i = MainActivity.marker;
                // getClass acts as a null check, so a null state throws NullPointerException
                // before the activity is touched.
                state.getClass();
                this.activity.readerState.setValue(state);
                return Unit.INSTANCE;
            case 1:
                NfcReaderState state2 = (NfcReaderState) t;
                int i3 = MainActivity.marker;
                state2.getClass();
                this.activity.nfcState.setValue(state2);
                return Unit.INSTANCE;
            default:
                Transformer callback = (Transformer) t;
                int i5 = MainActivity.marker;
                callback.getClass();
                MainActivity mainActivity3 = this.activity;
                // A card PRESENT on the USB reader takes priority; any other presence value falls
                // through to the NFC reader.
                if (((ReaderState) mainActivity3.readerState.getValue()).presence == CardPresence.PRESENT) {
                    UsbCardReaderController usbCardReaderController = mainActivity3.readerController;
                    byte[] bArr = null;
                    // A null controller is reported through throwUninitialized with the field
                    // name; throw null covers a return from that call.
                    if (usbCardReaderController == null) {
                        ObjectUtils.throwUninitialized("readerController");
                        throw null;
                    }
                    // Image bytes come first from a CardRecord's encodedFacialImage; a String
                    // cardData is Base64-decoded only when that is absent or null.
                    CardRecord record = usbCardReaderController.state.cardData instanceof CardRecord r ? r : null;
                    byte[] bArr2;
                    if (record != null && (bArr2 = record.encodedFacialImage) != null) {
                        bArr = bArr2;
                    } else {
                        String str = usbCardReaderController.state.cardData instanceof String s ? s : null;
                        if (str != null) {
                            // A malformed Base64 string makes decode throw
                            // IllegalArgumentException, which escapes apply.
                            bArr = java.util.Base64.getDecoder().decode(str);
                        }
                    }
                    // Bytes already available are delivered synchronously on the calling thread.
                    if (bArr != null) {
                        callback.apply(bArr);
                    } else {
                        String cachedPin = PinCache.activePin;
                        String activePin = PinCache.getActivePin();
                        // A PIN command is sent only when an active PIN exists and the controller
                        // has a connection and is running; the command's response is passed on to
                        // the callback.
                        if (activePin != null && usbCardReaderController.connection != null && usbCardReaderController.running) {
                            usbCardReaderController.sendCommand(ListUtils.toPinData(activePin), r -> {
                                callback.apply(r);
                                return Unit.INSTANCE;
                            });
                        } else {
                            // Otherwise the callback is handed to a mode-2 NfcHandlerTask posted
                            // to the controller's handler, so the task runs on that handler's
                            // thread.
                            Handler handler = usbCardReaderController.handler;
                            NfcHandlerTask task = new NfcHandlerTask((byte) 2);
                            task.callback = callback;
                            // The fence keeps the task's field writes ordered before the store
                            // that publishes it through post.
                            VarHandle.storeStoreFence();
                            handler.post(task);
                        }
                    }
                } else {
                    NfcCardReader nfcCardReader = mainActivity3.nfcReaderController;
                    if (nfcCardReader == null) {
                        ObjectUtils.throwUninitialized("nfcReaderController");
                        throw null;
                    }
                    // An existing secure channel is reused: an InitTask carrying the session, the
                    // reader and the callback runs on the reader's executor.
                    ContactlessSession contactlessSession = nfcCardReader.secureChannel;
                    if (contactlessSession != null) {
                        Executor executor = nfcCardReader.executor;
                        InitTask initTask = new InitTask((byte) 2);
                        initTask.session = contactlessSession;
                        initTask.reader = nfcCardReader;
                        initTask.callback = callback;
                        VarHandle.storeStoreFence();
                        executor.execute(initTask);
                    } else {
                        IsoDep isoDep = nfcCardReader.isoDep;
                        String cachedPin2 = PinCache.activePin;
                        // PIN bytes come from PinCache first, and from the session store only when
                        // the cache has none.
                        byte[] keyBytes = PinCache.activePinBytes();
                        if (keyBytes == null) {
                            keyBytes = nfcCardReader.sessionStore.readPin();
                        }
                        // Without a tag connection or PIN bytes, no card access is attempted; a
                        // mode-0 NfcHandlerTask posted to the main handler gets the callback
                        // instead.
                        if (isoDep == null || keyBytes == null) {
                            Handler mainHandler = nfcCardReader.mainHandler;
                            NfcHandlerTask task2 = new NfcHandlerTask((byte) 0);
                            task2.callback = callback;
                            VarHandle.storeStoreFence();
                            mainHandler.post(task2);
                        } else {
                            // With both available, an NfcTask carrying the IsoDep, the PIN bytes,
                            // the reader and the callback runs on the executor.
                            Executor executor2 = nfcCardReader.executor;
                            NfcTask nfcTask = new NfcTask((byte) 0);
                            nfcTask.isoDep = isoDep;
                            nfcTask.data = keyBytes;
                            nfcTask.state = nfcCardReader;
                            nfcTask.callback = callback;
                            VarHandle.storeStoreFence();
                            executor2.execute(nfcTask);
                        }
                    }
                }
                // Every path returns Unit; results reach the callback either directly or through
                // the work dispatched above.
                return Unit.INSTANCE;
        }
    }
}
