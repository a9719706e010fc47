/*
 * Shows and hides the soft keyboard for the owner's host view through the platform
 * InputMethodManager. start and stop both set active and reach the view through owner, so owner
 * must be set before either is called.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The input session of a text field: while it runs, the soft keyboard is shown for the field's view. */
public final class InputSessionHolder {
    public ClientRef owner;
    public boolean active;

    /** Starts the session; the keyboard is asked for when the field was tapped or is focused. */
    public void start(boolean fromTap) {
        this.active = true;
        View view = this.owner.hostView();
        // With no host view, or a field neither tapped nor focused, the session still counts as
        // active but no keyboard is asked for.
        if (view != null && (fromTap || this.owner.isFocused())) {
            InputMethodManager manager = view.getContext().getSystemService(InputMethodManager.class);
            // getSystemService can return null, and then nothing is shown.
            if (manager != null) {
                manager.showSoftInput(view, 0);
            }
        }
    }

    /** Ends the session and hides the keyboard. */
    public void stop() {
        this.active = false;
        View view = this.owner.hostView();
        // Without a host view only the active flag is cleared.
        if (view != null) {
            InputMethodManager manager = view.getContext().getSystemService(InputMethodManager.class);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
