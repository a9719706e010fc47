/*
 * Holds four gesture values, built either directly or from a Context through of, which reads
 * Android's ViewConfiguration. The two timeouts come from static platform values, while the slops
 * come from the instance scaled for that context's display. The accessors return the fields
 * unchanged, and doubleTapSlop is reachable only as its public field.
 */
package unnamed;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * The gesture timings (ms), touch slop and double-tap slop (px) of a display.
 */
public final class GestureConfig {
    public final long longPressTimeout;
    public final long doubleTapTimeout;
    public final float touchSlop;
    public final float doubleTapSlop;

    public GestureConfig(long longPressTimeout, long doubleTapTimeout, float touchSlop, float doubleTapSlop) {
        this.longPressTimeout = longPressTimeout;
        this.doubleTapTimeout = doubleTapTimeout;
        this.touchSlop = touchSlop;
        this.doubleTapSlop = doubleTapSlop;
    }

    public static GestureConfig of(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The scaled slops are ints and widen to float here.
        return new GestureConfig(ViewConfiguration.getLongPressTimeout(), ViewConfiguration.getDoubleTapTimeout(), configuration.getScaledTouchSlop(), configuration.getScaledDoubleTapSlop());
    }

    public long longPressTimeout() {
        return longPressTimeout;
    }

    public long doubleTapTimeout() {
        return doubleTapTimeout;
    }

    public float touchSlop() {
        return touchSlop;
    }
}
