/*
 * Defines the DENSITY composition local, whose default factory builds a DensityScope from the
 * system's display metrics.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Composition locals of the UI: DENSITY defaults to the display's metrics.
 */
public final class UiLocals {
    public static final LocalKey DENSITY = Launcher.createLocal(UiLocals::displayDensity);

    private UiLocals() {
    }

    private static Object displayDensity() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float density = metrics.density;
        // fontScale is the ratio of scaled density to plain density; example: a scaledDensity of
        // 3.3 over a density of 3.0 gives 1.1.
        float fontScale = metrics.scaledDensity / metrics.density;
        return new DensityScope() {
            @Override
            public float getDensity() {
                return density;
            }

            @Override
            public float getFontScale() {
                return fontScale;
            }
        };
    }
}
