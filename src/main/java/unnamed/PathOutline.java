/*
 * Wraps a PathWrapper as an outline; each createLayoutModifier call measures the path's current
 * bounds and returns them as BorderColors in left, top, right, bottom order.
 */
package unnamed;

import android.graphics.RectF;

/**
 * An outline of any form, as a path.
 */
public final class PathOutline extends ShapeOutline {
    public final PathWrapper path;

    public PathOutline(PathWrapper path) {
        this.path = path;
    }

    @Override
    public BorderColors createLayoutModifier() {
        RectF bounds = new RectF();
        path.path.computeBounds(bounds, true);
        return new BorderColors(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}
