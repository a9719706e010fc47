/*
 * Computes fling constants once at class load: the platform scroll friction, the ratio
 * log(0.78)/log(0.9), and that same ratio minus one.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ScrollConstants {
    public static final float scrollFriction;
    public static final double decelerationRateLog;
    public static final double decelerationPhysicalCoeff;

    static {
        scrollFriction = ViewConfiguration.getScrollFriction();
        decelerationRateLog = Math.log(0.78) / Math.log(0.9);
        decelerationPhysicalCoeff = ScrollConstants.decelerationRateLog - 1.0;
    }
}
