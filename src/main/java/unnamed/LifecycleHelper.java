/*
 * Routes lifecycle events from an Activity to its lifecycle tracker. It also installs the activity
 * callbacks and a headless report fragment that produce those events.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public abstract class LifecycleHelper {
    public static void dispatch(Activity activity, LifecycleEvent event) {
        if (activity instanceof LifecycleOwner) {
            LifecycleTracker lifecycle = ((LifecycleOwner) activity).getLifecycle();
            // instanceof is false for null, so an owner whose getLifecycle returns null is
            // skipped.
            if (lifecycle instanceof LifecycleTracker) {
                lifecycle.handleEvent(event);
            }
        }
    }

    public static void installLifecycleDispatcher(Activity activityInArg) {
        activityInArg.registerActivityLifecycleCallbacks(new LifecycleReportFragment.ActivityCallbacks());
        FragmentManager manager = activityInArg.getFragmentManager();
        // The tag lookup keeps the report fragment to one per activity, and
        // executePendingTransactions attaches it now rather than on a later pass. The callbacks
        // above are registered again on every call.
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            FragmentTransaction trans = manager.beginTransaction();
            trans.add(new LifecycleReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            trans.commit();
            manager.executePendingTransactions();
        }
    }
}
