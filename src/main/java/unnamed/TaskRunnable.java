/*
 * Packs many small deferred jobs into one Runnable, with kind choosing how target and argument are
 * cast and used. The jobs forward translation responses, run a callback only while a flag is set,
 * and queue an integrity token for delivery. Others start the external key PIN screen for a
 * still-pending prompt, read an authentication certificate from a contactless or contact card into
 * a future, or pass a tag to a reader-mode callback. The rest unregister a settings observer, send
 * a PIN over USB, and attach a composition host to a lifecycle.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.nfc.tech.IsoDep;
import android.util.LongSparseArray;

import fi.zendavel.android.keychain.ExternalKeyPinActivity;

import java.lang.invoke.VarHandle;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {

    /**
     * Cast according to kind; e.g. kind 1 expects an AtomicBoolean here and an Action in argument.
     */
    public Object target;
    public Object argument;

    /**
     * Kinds 0 to 8 each have their own job; any other value attaches a composition host to a
     * lifecycle.
     */
    public final byte kind;

    public TaskRunnable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        CertificateResult stored;
        switch (kind) {
            case 0 -> Validator.INSTANCE.onTranslationResponses((ContentCaptureBridge) target, (LongSparseArray) argument);
            case 1 -> {
                final var enabled = (AtomicBoolean) target;
                final var callback = (Action) argument;
                // The flag is read when the job runs, not when it was queued, so clearing it
                // beforehand stops the callback.
                if (enabled.get()) {
                    callback.invoke();
                }
            }
            case 2 -> {
                final var activity = (TokenReceiver) target;
                final var integrityToken = (IntegrityToken) argument;
                final TaskQueue queue = activity.queue;
                // The token is not delivered here; a delivery object carrying it and the receiver
                // goes onto the receiver's queue.
                final TokenDelivery delivery = new TokenDelivery();
                delivery.token = integrityToken;
                delivery.receiver = activity;
                VarHandle.storeStoreFence();
                queue.submit(delivery);
            }
            case 3 -> {
                final var bridge = (SigningProvider) target;
                final var request = (PendingPromptRequest) argument;
                final boolean shouldPromptPin;
                // All three conditions are read under the bridge lock: the request must still be
                // the pending one, its future must not be complete, and the bridge must be open.
                synchronized (bridge.lock) {
                    shouldPromptPin = bridge.pending == request && !request.future.isDone() && !bridge.closed;
                }
                if (shouldPromptPin) {
                    try {
                        final Context context = bridge.context;
                        final long promptId = request.id;
                        // 872415232 = NEW_TASK | CLEAR_TOP | SINGLE_TOP
                        final Intent intent = new Intent(context, ExternalKeyPinActivity.class)
                                .putExtra("fi.zendavel.android.keychain.extra.PROMPT_ID", promptId).addFlags(872415232);
                        // If starting the activity throws a RuntimeException, the pending request
                        // is completed with ResponseUnavailable instead of being left waiting.
                        context.startActivity(intent);
                    } catch (RuntimeException error) {
                        bridge.completePending(request.id, ResponseUnavailable.INSTANCE);
                    }
                }
            }
            case 4 -> {
                final var source = (CardMonitor) target;
                final var callback = (CompletableFuture) argument;
                final ContactlessSession session = source.readerState.value.contactlessSession;
                final var promptId = source.promptState.value.contactlessPromptId;
                stored = null;
                // The future is completed with null when there is no contactless session or prompt
                // id, or when validation or any of the session checks below throw a
                // RuntimeException.
                if (session != null && promptId != null) {
                    try {
                        final long id = promptId;
                        PromptIdChecks.validate(id);
                        // The checks run in order: active session, open session, open material,
                        // cached certificate. The first one that throws skips the rest and leaves
                        // the result null.
                        session.ensureActive();
                        if (session.closed) {
                            throw new IllegalStateException("contactless session is closed");
                        }
                        final SessionMaterial material = session.material;
                        if (material.closed) {
                            throw new IllegalStateException("card session material is closed");
                        }
                        final AuthCertificate cached = (AuthCertificate) material.cachedCertificate;
                        if (cached == null) {
                            throw new IllegalStateException("authentication certificate is not cached");
                        }
                        // Hands out a copy so the cached certificate stays untouched.
                        final AuthCertificate copy = new AuthCertificate(cached.kind, cached.encoded());
                        final CertificateResult result = new CertificateResult();
                        result.promptId = id;
                        result.certificate = copy;
                        VarHandle.storeStoreFence();
                        stored = result;
                    } catch (RuntimeException e) {}
                }
                callback.complete(stored);
            }
            case 5 ->
                    ((NfcCardReader) target).readerModeCallback.onTagDiscovered(((IsoDep) argument).getTag());
            case 6 ->
                    ((ObserverRegistration) target).context.getContentResolver().unregisterContentObserver((SettingsObserver) argument);
            case 7 -> {
                final var source = (CardMonitor) target;
                final var future = (CompletableFuture) argument;
                final CardConnection session = source.readerState.value.cardConnection;
                final var pinId = source.promptState.value.pinPromptId;
                stored = null;
                // Follows the same contract as kind 4 but for a contact connection. The
                // certificate is read from the card, and null is completed when the connection or
                // PIN prompt id is missing or reading throws a RuntimeException.
                if (session != null && pinId != null) {
                    try {
                        final long id = pinId;
                        PromptIdChecks.validate(id);
                        final AuthCertificate certificate = session.readCertificate();
                        final CertificateResult result = new CertificateResult();
                        result.promptId = id;
                        result.certificate = certificate;
                        VarHandle.storeStoreFence();
                        stored = result;
                    } catch (RuntimeException e) {}
                }
                future.complete(stored);
            }
            case 8 ->
                    ((UsbCardReaderController) target).sendCommand(ListUtils.toPinData((String) argument), null);
            default -> {
                final var owner = (CompositionHost) target;
                final var coordinates = (LifecycleTracker) argument;
                // A disposed owner is neither given the lifecycle nor registered as its observer.
                if (owner.disposed) {
                    return;
                }
                // The lifecycle is stored on the host before addObserver, so any callback
                // delivered during registration already finds it set.
                owner.observed = coordinates;
                coordinates.addObserver(owner);
            }
        }
    }
}
