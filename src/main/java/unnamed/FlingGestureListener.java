/*
 * Turns a fling into a swipe direction for the handler's callback: mode 1 reports only flings that
 * are mainly horizontal, mode 2 only mainly vertical ones, and a locked handler reports nothing.
 * Every boolean callback returns true and only onFling does any work.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingGestureListener implements GestureDetector.OnGestureListener {
    public SwipeHandler handler;

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        SwipeHandler swipeHandler = this.handler;
        SwipeCallback callback = swipeHandler.callback;
        // While locked the fling is taken as handled without dispatching.
        if (swipeHandler.locked) {
            return true;
        }
        int i = swipeHandler.mode;
        if (i == 1) {
            if (Math.abs(f) > Math.abs(f2)) {
                // Example: velocityX -800 and velocityY 100 in mode 1 pass the check and, being
                // negative, map to 2; a positive velocity maps to 1.
                callback.dispatch(SwipeDirection.fromSign(f > 0.0f ? 1 : 2));
                return true;
            }
        } else if (i == 2 && Math.abs(f2) > Math.abs(f)) {
            callback.dispatch(SwipeDirection.fromSign(f2 > 0.0f ? 1 : 2));
            return true;
        }
        // A fling along the other axis, or any other mode, falls through here without dispatch.
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return true;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
