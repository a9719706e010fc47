/*
 * Subclass that shows and hides the keyboard through the view's WindowInsetsController when one is
 * present, and falls back to InputMethodManager otherwise. restartInput and cursor updates are
 * inherited unchanged.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * From API 30 the soft keyboard is shown and hidden through the window's insets controller, which
 * also works before the view holds input focus.
 */
public final class InputMethodControllerApi34 extends InputMethodController {
    public InputMethodControllerApi34(View view) {
        super(view);
    }

    @Override
    public void showSoftInput() {
        WindowInsetsController controller = view.getWindowInsetsController();
        // A null controller takes the manager-based path of the superclass.
        if (controller != null) {
            controller.show(WindowInsets.Type.ime());
        } else {
            super.showSoftInput();
        }
    }

    @Override
    public void hideSoftInput() {
        WindowInsetsController controller = view.getWindowInsetsController();
        // Mirrors showSoftInput, so hiding uses the same path that showing would take.
        if (controller != null) {
            controller.hide(WindowInsets.Type.ime());
        } else {
            super.hideSoftInput();
        }
    }
}
