/*
 * Lets the window draw behind the system bars and colours the status and navigation bars with the
 * dark or light scrim of each style. It also sets light icons for whichever bar is not dark. The
 * four getClass calls reject null arguments up front.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public abstract class SystemBarsStyler {
    public void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        view.getClass();
        WindowCompatHelper.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarDark ? statusBarStyle.darkScrim : statusBarStyle.lightScrim);
        window.setNavigationBarColor(navigationBarDark ? navigationBarStyle.darkScrim : navigationBarStyle.lightScrim);
        new ViewHelper(view);
        // API level 35 and above use a separate controller class; lower levels use the base one.
        CoroutineScope2 coroutineScope2 = Build.VERSION.SDK_INT >= 35 ? new InsetsControllerV35(window) : new CoroutineScope2(window);
        coroutineScope2.setLightStatusBar(!statusBarDark);
        coroutineScope2.setLightNavigationBar(!navigationBarDark);
    }
}
