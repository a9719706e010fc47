/*
 * Translates integer focus directions into View constants and passes them to View.requestFocus, so
 * a focus request into an Android view goes through the view's own focus handling.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Focus directions in Android view terms.
 */
public final class FocusDirections {
    private FocusDirections() {
    }

    /** The View.FOCUS_* constant of a focus direction; null for enter, exit and unknown directions. */
    public static Integer toAndroidDirection(int direction) {
        // Directions 1 to 6 map one to one; for example, 4 gives FOCUS_RIGHT, while 7, 8 or 0 give
        // null.
        switch (direction) {
            case 1:
                return View.FOCUS_FORWARD;
            case 2:
                return View.FOCUS_BACKWARD;
            case 3:
                return View.FOCUS_LEFT;
            case 4:
                return View.FOCUS_RIGHT;
            case 5:
                return View.FOCUS_UP;
            case 6:
                return View.FOCUS_DOWN;
            default:
                return null;
        }
    }

    /**
     * Asks view to take focus, moving in direction from previouslyFocusedRect (in view's
     * coordinates) when both are known; true when the view or one of its children holds focus.
     */
    public static boolean requestFocus(View view, Integer direction, Rect previouslyFocusedRect) {
        if (direction == null) {
            // With no direction the plain request is used, which Android handles as FOCUS_DOWN
            // with no rectangle.
            return view.requestFocus();
        }
        // Android accepts a null rectangle and treats it as having no hint.
        return view.requestFocus(direction, previouslyFocusedRect);
    }
}
