/*
 * Forwards each stage of a platform back gesture to owner. Start and progress pass the event's
 * progress value; cancel and invoke pass nothing. Every method dereferences owner, so it must be
 * set before any event arrives.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

/**
 * The platform back callback with gesture progress (API 34 and later).
 */
public final class ProgressBackCallback implements OnBackAnimationCallback {
    public BackCallbackHost owner;

    @Override
    public void onBackStarted(BackEvent backEvent) {
        owner.dispatchStarted(backEvent.getProgress());
    }

    @Override
    public void onBackProgressed(BackEvent backEvent) {
        owner.dispatchProgressed(backEvent.getProgress());
    }

    @Override
    public void onBackCancelled() {
        owner.dispatchCancelled();
    }

    @Override
    public void onBackInvoked() {
        owner.dispatchInvoked();
    }
}
