package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * A rounded rectangle outline; path is set when the corners differ, since then only a path can
 * draw it.
 */
public final class RoundRectOutline extends ShapeOutline {
    public final RoundRectValue roundRect;
    public final PathWrapper path;

    public RoundRectOutline(RoundRectValue roundRect) {
        this.roundRect = roundRect;
        if (roundRect.hasSameCornerRadius()) {
            this.path = null;
        } else {
            Path corners = new Path();
            float[] radii = {radius(roundRect.topLeftRadius, 32), radius(roundRect.topLeftRadius, 0),
                    radius(roundRect.topRightRadius, 32), radius(roundRect.topRightRadius, 0),
                    radius(roundRect.bottomRightRadius, 32), radius(roundRect.bottomRightRadius, 0),
                    radius(roundRect.bottomLeftRadius, 32), radius(roundRect.bottomLeftRadius, 0)};
            corners.addRoundRect(new RectF(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom), radii, Path.Direction.CCW);
            this.path = new PathWrapper(corners);
        }
    }

    private static float radius(long packed, int shift) {
        return Float.intBitsToFloat((int) (packed >> shift));
    }
}
