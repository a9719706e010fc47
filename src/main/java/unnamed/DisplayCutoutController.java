/*
 * Lets window content extend into the display cutout area on every edge by setting the cutout mode
 * on the given layout parameters.
 */
package unnamed;

import android.view.WindowManager;

public final class DisplayCutoutController {
    public static final DisplayCutoutController instance = new DisplayCutoutController();

    public void applyCutoutMode(final WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
