package fi.zendavel.android;

import android.app.Application;

import unnamed.ActivityCounter;
import unnamed.ForegroundTracker;
import unnamed.ForwardingExceptionHandler;

public class ZendaVelApplication extends Application {
    public static int appState;

    private final ForegroundTracker foregroundTracker = new ForegroundTracker();

    @Override
    public void onCreate() {
        super.onCreate();
        ForwardingExceptionHandler exceptionHandler = new ForwardingExceptionHandler();
        exceptionHandler.delegate = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        ActivityCounter activityCounter = new ActivityCounter();
        activityCounter.application = this;
        registerActivityLifecycleCallbacks(activityCounter);
    }

    public ForegroundTracker getForegroundTracker() {
        return foregroundTracker;
    }
}
