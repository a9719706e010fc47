/*
 * Brokers a PIN prompt for a signer. requestPin checks that the calling uid owns exactly the
 * signer's packages and builds a message from the app label. It then either returns a credential
 * from promptHost, or posts a prompt to the handler and waits up to two minutes on a future. Only
 * one request can be pending at a time, and pending, closed and nextKey are guarded by lock.
 * completePending finishes the future only for the current request id and closes a credential
 * nobody will receive. The signer's cancellation slot holds a listener while the wait lasts.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import fi.zendavel.android.keychain.ExternalKeyPinActivity;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SigningProvider implements AutoCloseable {
    public PackageManager packageSource;
    public Action promptHost;
    public Handler handler;
    public Context context;
    public Object lock;

    public boolean closed;
    public long nextKey;
    public PendingPromptRequest pending;

    public final ProviderResponse requestPin(ExternalKeySigner signer) throws IOException {
        // Returns ResponseUnavailable on the main looper or when the signer's pending flag is
        // already set, so the blocking wait never runs on the main thread.
        if (ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())
                || ((AtomicBoolean) signer.signerState.pending).get())
            return ResponseUnavailable.INSTANCE;

        PackageManager packageSource = this.packageSource;
        CallerIdentity caller = signer.keyStore;
        List packageNames = CollectionsKt.sorted(caller.packageNames);
        PackageManager packageManager = packageSource;
        String[] packagesForUid = packageManager.getPackagesForUid(caller.uid);
        // Prompt text: sanitized app label plus package names, only when the uid owns exactly these packages
        String message = null;
        lookup: {
            // The uid's packages, once sorted, must equal the caller's sorted list. A uid with one
            // extra or one missing package yields no message, and the request is cancelled.
            if (packagesForUid != null && ArraysKt.sorted((Comparable[]) packagesForUid).equals(packageNames)) {
                String packageName = (String) CollectionsKt.first(packageNames);
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(128L));
                } catch (PackageManager.NameNotFoundException ex) {
                    // A NameNotFoundException leaves message null, which cancels the request.
                    break lookup;
                }
                String label = packageManager.getApplicationLabel(applicationInfo).toString();
                StringBuilder builder = new StringBuilder();
                // Drops ISO control characters such as newlines so the label cannot add lines to
                // the two-line message. The result is then trimmed and capped at 80 characters,
                // and an empty result falls back to the package name.
                for (int index = 0; index < label.length(); index++) {
                    char c = label.charAt(index);
                    if (!Character.isISOControl(c)) {
                        builder.append(c);
                    }
                }
                String appName = StringUtils.take(StringUtils.trim(builder.toString()).toString(), 80);
                if (appName.length() == 0) {
                    appName = packageName;
                }
                // Example: label Notes with packages c.d and a.b gives Notes, a newline, then
                // "a.b, c.d", because the list is sorted.
                if (packageNames.size() == 1) {
                    message = appName + "\n" + packageName;
                } else {
                    message = appName + "\n" + String.join(", ", packageNames);
                }
            }
        }
        if (message == null)
            return ResponseCancelled.INSTANCE;
        // A credential already offered by promptHost is returned at once, and no prompt is shown.
        CredentialHandle handle = (CredentialHandle) promptHost.invoke();
        if (handle != null) {
            ProviderCredentialResponse response = new ProviderCredentialResponse();
            response.handle = handle;
            return response;
        }

        PendingPromptRequest request;
        synchronized (this.lock) {
            // A closed broker, or one with a prompt already pending, cancels the new request
            // instead of queuing it.
            if (this.closed || this.pending != null)
                return ResponseCancelled.INSTANCE;

            // Each request takes a fresh id from nextKey, so completePending can ignore a
            // completion meant for an earlier request.
            long id = this.nextKey++;
            request = new PendingPromptRequest();
            request.id = id;
            request.message = message;
            request.future = new CompletableFuture<>();
            // The store-store fence makes the filled-in fields visible before the object is shared
            // with other threads.
            VarHandle.storeStoreFence();

            this.pending = request;
        }

        AppComponentRegistry cancellation = signer.signerState;
        InterruptMonitor listener = new InterruptMonitor((byte) 20);
        listener.owner = this;
        listener.request = request;
        VarHandle.storeStoreFence();

        boolean alreadyCancelled;
        // Only one listener may occupy the signer's cancellation slot. If the slot's pending flag
        // is already set, the listener is cancelled right away instead of being registered, and
        // any exception from that is swallowed.
        synchronized (cancellation.store) {
            if (cancellation.owner != null)
                throw new IllegalStateException("external-key cancellation already has a listener");
            if (((AtomicBoolean) cancellation.pending).get()) {
                alreadyCancelled = true;
            } else {
                cancellation.owner = listener;
                alreadyCancelled = false;
            }
        }
        if (alreadyCancelled) {
            try {
                listener.cancel();
            } catch (Exception ignored) {}
        }

        CancellationRegistration registration = new CancellationRegistration((byte) 0);
        registration.cancellation = cancellation;
        registration.listener = listener;
        VarHandle.storeStoreFence();

        TaskRunnable showPrompt = new TaskRunnable((byte) 3);
        showPrompt.target = this;
        showPrompt.argument = request;
        VarHandle.storeStoreFence();
        this.handler.post(showPrompt);

        ProviderResponse r;
        try {
            // Waits at most 120000 ms. On timeout the request is completed with ResponseTimeout,
            // but getNow returns whichever response actually won if one arrived in between.
            r = (ProviderResponse) request.future.get(120000L, TimeUnit.MILLISECONDS);
        } catch (TimeoutException ignored) {
            completePending(request.id, ResponseTimeout.INSTANCE);
            r = (ProviderResponse) request.future.getNow(ResponseTimeout.INSTANCE);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            r = ResponseUnavailable.INSTANCE;
            completePending(request.id, r);
            ProviderResponse current = (ProviderResponse) request.future.getNow(r);
            if (current instanceof ProviderCredentialResponse) {
                ProviderCredentialResponse credential = (ProviderCredentialResponse) current;
                credential.handle.close();
            }
        } catch (ExecutionException ex) {
            completePending(request.id, ResponseCancelled.INSTANCE);
            r = ResponseCancelled.INSTANCE;
        } finally {
            registration.close();
            this.clearPending(request);
            this.notifyPrompt(request);
        }

        return r;
    }

    /**
     * Completes only the request whose id is still current. If the request is stale or its future
     * was already done, a credential response is closed here instead of being dropped.
     */
    public final void completePending(long id, ProviderResponse response) {
        PendingPromptRequest pending;
        synchronized (this.lock) {
            pending = this.pending;
            if (pending == null || pending.id != id) {
                pending = null;
            }
        }
        if (pending != null && pending.future.complete(response)) {
            notifyPrompt(pending);
            return;
        }
        if (response instanceof ProviderCredentialResponse) {
            ((ProviderCredentialResponse) response).handle.close();
        }
    }

    public final void clearPending(PendingPromptRequest request) {
        synchronized (this.lock) {
            if (this.pending == request) {
                this.pending = null;
            }
        }
    }

    @Override
    public final void close() {
        PendingPromptRequest pending;
        synchronized (this.lock) {
            if (this.closed) {
                return;
            }

            this.closed = true;
            pending = this.pending;
        }

        if (pending != null) {
            completePending(pending.id, ResponseCancelled.INSTANCE);
        }
    }

    /**
     * Reads the request's dialog under lock and posts an action targeting it to the handler.
     * Nothing is posted when no dialog is attached.
     */
    public final void notifyPrompt(PendingPromptRequest request) {
        ExternalKeyPinActivity dialog;
        synchronized (this.lock) {
            dialog = request.dialog;
        }

        if (dialog != null) {
            MainThreadAction action = new MainThreadAction((byte) 9);
            action.target = dialog;
            VarHandle.storeStoreFence();
            this.handler.post(action);
        }
    }

    @Override
    public final String toString() {
        // Reports, under lock, only whether a request is pending and never its message.
        synchronized (this.lock) {
            return "ExternalKeyPinPromptBroker(pending=" + (pending != null) + ", closed=" + this.closed + ")";
        }
    }
}
