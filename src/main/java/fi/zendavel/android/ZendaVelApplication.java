/*
 * Sets up process-wide state when the application starts. It prepares the CA certificate store
 * that the activity and the keychain service share. It chains an uncaught-exception handler in
 * front of the previous default and adds a security provider. It also counts activity lifecycles.
 * The session objects and the services holder hang off this instance for the rest of the app to
 * reach.
 */
package fi.zendavel.android;

import android.app.Application;

import java.io.File;
import java.security.Security;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.ActivityCounter;
import unnamed.ForegroundTracker;
import unnamed.ForwardingExceptionHandler;
import unnamed.MutableState;
import unnamed.SessionController;
import unnamed.SessionManager;
import unnamed.SmartCardProvider;
import unnamed.StateFactories;
import unnamed.TrustAnchorCache;

public class ZendaVelApplication extends Application {
    public static int appState;

    private final ForegroundTracker foregroundTracker = new ForegroundTracker();
    public final TrustAnchorCache caCertificateStore = new TrustAnchorCache();

    @Override
    public void onCreate() {
        super.onCreate();
        // A plain Object serves as the store's lock; keepCardCa synchronizes on it before adding
        // certificates.
        caCertificateStore.executor = new Object();
        // Certificates are kept under the app's private files in a "ca" directory.
        caCertificateStore.storageDir = new File(getFilesDir(), "ca");
        caCertificateStore.enabledOrIssuers = new ArrayList<>();
        // A LinkedHashMap keeps its entries in insertion order.
        caCertificateStore.valueOrEncodedByDigest = new LinkedHashMap<>();
        ForwardingExceptionHandler exceptionHandler = new ForwardingExceptionHandler();
        // The previous default handler is kept as the delegate before this one replaces it.
        exceptionHandler.delegate = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        // addProvider appends the provider at the lowest preference, after those already
        // installed.
        Security.addProvider(new SmartCardProvider());
        ActivityCounter activityCounter = new ActivityCounter();
        activityCounter.application = this;
        registerActivityLifecycleCallbacks(activityCounter);
        // controller is initialized at its declaration, before onCreate runs, so it exists here.
        controller.application = this;
    }

    public ForegroundTracker getForegroundTracker() {
        return foregroundTracker;
    }

    public final MutableState sessionCache = StateFactories.mutableStateOf(null);
    private final SessionController sessionController = new SessionController();

    public SessionController sessionController() {
        return sessionController;
    }

    private final SessionManager controller = new SessionManager();

    public SessionManager controller() {
        return controller;
    }

    private AppServices services;

    public AppServices getServices() {
        // Created lazily on the first call and then reused; there is no locking.
        if (services == null) {
            services = new AppServices(this);
        }
        return services;
    }
}
