package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public abstract class StatusBarStyler extends EdgeToEdgeBase {

    @Override
    public void applyEdgeToEdge(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View trackedView, boolean isLightStatusBar, boolean isLightNavigationBar) {


        statusBarStyle.getClass();
        navigationBarStyle.getClass();
        window.getClass();
        trackedView.getClass();
        // The window draws behind the system bars; the navigation bar keeps contrast enforcement
        // but the status bar does not.
        WindowFitting.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);

        new ViewInsetsHelper(trackedView);

        // From API 35 the modern insets controller is used.
        CoroutineScope2 insetsController = (Build.VERSION.SDK_INT >= 35)
                ? new ModernInsetsController(window)
                : new CoroutineScope2(window);

        // Light bars need dark icons, which is why the appearance flags are negated.
        insetsController.setStatusBarAppearance(!isLightStatusBar);
        insetsController.setNavigationBarAppearance(!isLightNavigationBar);
    }
}
