/*
 * Finishes the activity held in target when run, unless it is already finishing; target must be
 * set to an Activity before the action is posted.
 */
package unnamed;

import android.app.Activity;

/** Closes a prompt whose request has been answered; posted to the main thread. */
public final class MainThreadAction implements Runnable {
    public final byte kind;
    public Object target;

    public MainThreadAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = (Activity) target;
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
