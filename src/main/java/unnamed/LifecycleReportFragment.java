/*
 * Turns activity lifecycle callbacks into LifecycleEvents sent through LifecycleHelper.dispatch,
 * by one of two routes chosen by API level. Below 29, the fragment's own callbacks call report.
 * From 29, ActivityCallbacks sends the events from the pre and post hooks and report drops them,
 * so each event goes out by only one route.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

// Headless fragment that reports its activity's lifecycle events. From API 29 the activity's
// own callbacks report them, and the fragment stays silent.
public class LifecycleReportFragment extends Fragment {
    /**
     * Reports only below API level 29, where the activity's pre and post hooks do not exist.
     */
    private void report(LifecycleEvent event) {
        if (Build.VERSION.SDK_INT < 29) {
            LifecycleHelper.dispatch(getActivity(), event);
        }
    }

    /**
     * ON_CREATE comes from onActivityCreated, which runs once the activity's onCreate has
     * finished, rather than from the fragment's own onCreate.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Each callback runs super first and then sends the event, so the fragment has finished
        // its own step before observers hear of it.
        super.onActivityCreated(savedInstanceState);
        report(LifecycleEvent.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        report(LifecycleEvent.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        report(LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        report(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        report(LifecycleEvent.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        report(LifecycleEvent.ON_DESTROY);
    }

    // Per-activity callbacks (API 29+): created, started and resumed are reported after the
    // activity's own method, paused, stopped and destroyed before it.
    public static final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * The pre and post hooks are default methods of the callbacks interface, and the framework
         * calls them only from API 29, so overriding them needs no version check.
         */
        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            LifecycleHelper.dispatch(activity, LifecycleEvent.ON_CREATE);
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            LifecycleHelper.dispatch(activity, LifecycleEvent.ON_START);
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
            LifecycleHelper.dispatch(activity, LifecycleEvent.ON_RESUME);
        }

        @Override
        public void onActivityPrePaused(Activity activity) {
            LifecycleHelper.dispatch(activity, LifecycleEvent.ON_PAUSE);
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
            LifecycleHelper.dispatch(activity, LifecycleEvent.ON_STOP);
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
            LifecycleHelper.dispatch(activity, LifecycleEvent.ON_DESTROY);
        }

        // The framework also calls the plain callbacks; the events are sent from the pre/post
        // ones above.
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        /**
         * The plain callbacks are abstract in the interface, so each one needs an empty body.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
