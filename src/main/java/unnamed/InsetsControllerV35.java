/*
 * Hands the window's WindowInsetsController to the superclass with a null second argument, so the
 * window must not be null.
 */
package unnamed;

import android.view.Window;

/**
 * The bar appearance from API 35: set only through the window's insets controller, not the
 * decor view's flags.
 */
public final class InsetsControllerV35 extends CoroutineScope2 {
    public InsetsControllerV35(Window window) {
        super(window.getInsetsController(), null);
    }
}
