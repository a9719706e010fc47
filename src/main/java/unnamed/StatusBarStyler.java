/*
 * Prepares a window for transparent system bars: decor fitting is turned off through
 * WindowCompatHelper, both bar colours become transparent and contrast enforcement is set per bar.
 * Icon appearance then follows the dark flags through an insets controller picked by SDK level.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public abstract class StatusBarStyler extends SystemBarsStyler {

    @Override
    public void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View trackedView, boolean statusBarDark, boolean navigationBarDark) {


        // Each getClass call fails fast with a NullPointerException on a null argument.
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        trackedView.getClass();
        WindowCompatHelper.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Contrast enforcement is off for the status bar but on for the navigation bar, so only
        // the navigation bar may get a system scrim.
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);

        new ViewHelper(trackedView);

        // SDK 35 and later use the V35 controller; older versions use the base controller.
        CoroutineScope2 insetsController = (Build.VERSION.SDK_INT >= 35)
                ? new InsetsControllerV35(window)
                : new CoroutineScope2(window);

        // A dark bar needs light icons, so the light-appearance flags are the negation.
        insetsController.setLightStatusBar(!statusBarDark);
        insetsController.setLightNavigationBar(!navigationBarDark);
    }
}
