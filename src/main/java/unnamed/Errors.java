/*
 * Fails fast with an IllegalStateException that names the running SDK level when the device runs
 * below API level 35.
 */
package unnamed;

import android.os.Build;

/**
 * Checks of the platform level that features need.
 */
public final class Errors {
    private Errors() {
    }

    public static void requireApi35() {
        if (Build.VERSION.SDK_INT < 35) {
            throw new IllegalStateException("requires API 35, running " + Build.VERSION.SDK_INT);
        }
    }
}
