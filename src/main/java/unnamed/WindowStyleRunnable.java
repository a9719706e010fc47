/*
 * Applies system bar styling when run. Each BarStyle's resolver maps the root view's Resources to
 * a boolean. The two styles, the activity's window, the root view and those two booleans then go
 * to the styler's apply. All five fields must be set before run.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import fi.zendavel.android.MainActivity;

public final class WindowStyleRunnable implements Runnable {
    public SystemBarsStyler theme;
    public BarStyle backgroundColor;
    public BarStyle contentColor;
    public MainActivity activity;
    public View rootView;

    @Override
    public final void run() {
        SystemBarsStyler theme = this.theme;
        BarStyle backgroundColor = this.backgroundColor;
        BarStyle contentColor = this.contentColor;
        Activity activity = this.activity;
        View rootView = this.rootView;
        Window window = activity.getWindow();
        // getClass here, and on each Resources below, acts as a null check that throws
        // NullPointerException before any styling is applied.
        window.getClass();
        Transformer backgroundResolver = backgroundColor.resolver;
        Resources resources = rootView.getResources();
        resources.getClass();
        // The resolver's result is unboxed to a boolean, so a null result throws
        // NullPointerException.
        boolean backgroundFlag = (Boolean) backgroundResolver.apply(resources);
        Transformer contentResolver = contentColor.resolver;
        Resources contentResources = rootView.getResources();
        contentResources.getClass();
        boolean contentFlag = (Boolean) contentResolver.apply(contentResources);
        theme.apply(backgroundColor, contentColor, window, rootView, backgroundFlag, contentFlag);
    }
}
