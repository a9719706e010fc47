/*
 * Wraps InputMethodManager for one view. The manager is fetched from the view's context on first
 * use and cached, and every operation targets this view or its window token.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * The input method manager as seen from one view: restarts input, shows and hides the soft
 * keyboard, and reports the cursor position.
 */
public class InputMethodController {
    public final View view;
    private InputMethodManager manager;

    public InputMethodController(View view) {
        this.view = view;
    }

    protected InputMethodManager manager() {
        if (manager == null) {
            // Looked up once and reused by all later calls.
            manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return manager;
    }

    public void restartInput() {
        // Makes the input method ask this view for a fresh input connection.
        manager().restartInput(view);
    }

    public void showSoftInput() {
        // Flags 0 requests the keyboard with no extra show options.
        manager().showSoftInput(view, 0);
    }

    public void hideSoftInput() {
        // Hiding goes through the view's window token rather than the view itself.
        manager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void updateCursorAnchorInfo(CursorAnchorInfo info) {
        manager().updateCursorAnchorInfo(view, info);
    }
}
