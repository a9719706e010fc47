/*
 * Builds the provider's object graph once in onCreate from static fields the app sets beforehand.
 * The graph holds a SigningProvider for PIN prompts on the main looper, a cache and a signing
 * coordinator sharing a single-thread scheduled executor, and the backend that the binder stub
 * exposes. The static fields are read only in onCreate, so values set later apply from the next
 * service creation. The prompts object is published to ExternalKeyPinActivity.currentBroker, and
 * onDestroy closes the runtime and unpublishes the broker only if it is still this service's.
 */
package fi.zendavel.android.keychain;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.Action;
import unnamed.CardReaderUtils;
import unnamed.ClosableResource;
import unnamed.ExternalKeyCache;
import unnamed.ExternalKeyProviderBackend;
import unnamed.ExternalKeyProviderStub;
import unnamed.ExternalKeySigningCoordinator;
import unnamed.KeySigner;
import unnamed.SignRequestFactory;
import unnamed.SigningProvider;
import unnamed.TrustAnchorCache;

/**
 * The external key provider the system's KeyChain binds: onBind returns the binder stub over the
 * backend, which offers the card identity (identitySource, its CA from trustStore) and signs with
 * cardSigner after the PIN prompt of ExternalKeyPinActivity, whose broker is this service's.
 */
public class ExternalKeyProviderService extends Service {
    /**
     * These four are read once in onCreate; a null is passed into the graph as it is.
     */
    public static volatile KeySigner identitySource;
    public static volatile SignRequestFactory cardSigner;
    public static volatile TrustAnchorCache trustStore;
    public static volatile Action credentialSource;

    public ClosableResource runtime;
    public ExternalKeyProviderStub stub;

    @Override
    public void onCreate() {
        super.onCreate();
        // The executor is held by runtime, which onDestroy closes.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        SigningProvider prompts = new SigningProvider();
        prompts.context = getApplicationContext();
        // Prompt callbacks are posted on the main thread's looper.
        prompts.handler = new Handler(Looper.getMainLooper());
        prompts.lock = new Object();
        prompts.packageSource = getPackageManager();
        // Without a credentialSource, the prompt host yields null.
        prompts.promptHost = credentialSource != null ? credentialSource : () -> null;
        ExternalKeyCache cache = new ExternalKeyCache();
        cache.executor = executor;
        ExternalKeySigningCoordinator coordinator = new ExternalKeySigningCoordinator();
        coordinator.stateLock = new Object();
        coordinator.cache = cache;
        coordinator.provider = prompts;
        coordinator.signer = cardSigner;
        coordinator.reentrantLock = new ReentrantLock();
        ExternalKeyProviderBackend backend = new ExternalKeyProviderBackend();
        backend.unwrapper = trustStore;
        backend.lock = new ReentrantLock();
        backend.sink = coordinator;
        backend.source = identitySource;
        // runtime ties the executor and the backend together, so that one close covers both.
        runtime = new ClosableResource((byte) 2);
        runtime.resource = executor;
        runtime.callback = backend;
        runtime.closed = new AtomicBoolean(false);
        stub = new ExternalKeyProviderStub();
        stub.keyRegistry = backend;
        stub.enterGuard = CardReaderUtils.KIND_0;
        stub.bindingGuard = CardReaderUtils.KIND_0;
        // Published last, after the whole graph is built.
        ExternalKeyPinActivity.currentBroker = prompts;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }

    @Override
    public void onDestroy() {
        // Reached through runtime.callback; the cast holds because onCreate stores the backend
        // there.
        SigningProvider prompts = ((ExternalKeyProviderBackend) runtime.callback).sink.provider;
        runtime.close();
        // Clears the shared broker only if no newer service instance has replaced it meanwhile.
        if (ExternalKeyPinActivity.currentBroker == prompts) {
            ExternalKeyPinActivity.currentBroker = null;
        }
        super.onDestroy();
    }
}
