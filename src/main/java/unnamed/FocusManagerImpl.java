/*
 * Uses Android's own focus search, starting from the currently focused view.
 */
package unnamed;

import android.view.View;

/**
 * Moves focus among the views under root: direction 1 is the next focusable view, 2 the previous
 * one. With force, the view holding focus gives it up when there is nowhere to move.
 */
public final class FocusManagerImpl implements FocusManager {
    public final View root;

    public FocusManagerImpl(View root) {
        this.root = root;
    }

    @Override
    public boolean moveFocus(int direction, boolean force) {
        View focused = this.root.findFocus();
        // With nothing focused under root there is no place to start, so nothing moves and force
        // has no effect.
        if (focused == null) {
            return false;
        }
        // Every direction other than 1, including 3 to 8, searches backward.
        View next = focused.focusSearch(direction == 1 ? View.FOCUS_FORWARD : View.FOCUS_BACKWARD);
        // A search that returns the focused view itself counts as no move.
        if (next != null && next != focused && next.requestFocus()) {
            return true;
        }
        if (force) {
            focused.clearFocus();
        }
        // Returns false even after clearing focus, since focus did not move to another view.
        return false;
    }
}
