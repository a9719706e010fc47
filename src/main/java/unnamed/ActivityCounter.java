/*
 * Tracks whether any activity is in the foreground by counting resumes against pauses and pushing
 * the result to the application's foreground tracker after each change. The other lifecycle
 * callbacks only reject a null activity. The application field must be set before the first resume
 * or pause, or those callbacks throw.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import fi.zendavel.android.ZendaVelApplication;

public final class ActivityCounter implements Application.ActivityLifecycleCallbacks {
    public ZendaVelApplication application;
    /**
     * Resumed activities not yet paused; never below zero, because a pause with nothing resumed is
     * clamped back.
     */
    public int activityCount;

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity == null) {
            throw new NullPointerException();
        }
        // Example: two resumes give 2; one pause gives 1, still foreground; the second gives 0 and
        // foreground false; an extra pause stays at 0.
        activityCount--;
        if (activityCount < 0) activityCount = 0;
        application.getForegroundTracker().setForeground(activityCount > 0);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity == null) {
            throw new NullPointerException();
        }
        // The tracker is told on every resume, even when it was already foreground.
        activityCount++;
        application.getForegroundTracker().setForeground(activityCount > 0);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity == null) {
            throw new NullPointerException();
        }
        if (outState == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (activity == null) {
            throw new NullPointerException();
        }
    }
}
