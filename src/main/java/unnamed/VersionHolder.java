/*
 * Reads the SDK level once, at class initialisation; no instances are made.
 */
package unnamed;

import android.os.Build;

/**
 * The platform version the app runs on.
 */
public final class VersionHolder {
    private VersionHolder() {
    }

    public static final int current = Build.VERSION.SDK_INT;
}
