/*
 * Turns an input method's cursor-update request into a stored monitor flag and an answer saying
 * whether an immediate update is owed.
 */
package unnamed;

import android.view.inputmethod.InputConnection;

/**
 * The cursor updates an input method asked for: one at once (CURSOR_UPDATE_IMMEDIATE) and/or
 * every later change (CURSOR_UPDATE_MONITOR).
 */
public final class CursorUpdates {
    public boolean monitor;

    /** Takes a request's mode; true when an update is due now. */
    public boolean request(int mode) {
        monitor = (mode & InputConnection.CURSOR_UPDATE_MONITOR) != 0;
        return (mode & InputConnection.CURSOR_UPDATE_IMMEDIATE) != 0;
    }
}
