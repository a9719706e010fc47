/*
 * Thin wrapper over an android Path, with helpers to empty it, append another path, create an
 * empty one and add a rounded rectangle whose corner radii are unpacked from longs.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * A graphics path backed by an android Path.
 */
public final class PathWrapper {
    public final Path path;

    public PathWrapper(Path path) {
        this.path = path;
    }

    /** Empties the path; its fill type stays. */
    public void reset() {
        path.rewind();
    }

    /** Adds the contours of source to target. */
    public static void addPath(PathWrapper target, PathWrapper source) {
        target.path.addPath(source.path);
    }

    public static PathWrapper create() {
        return new PathWrapper(new Path());
    }

    /** Adds the rounded rectangle to path, each corner with its own x and y radius. */
    public static void bind(PathWrapper path, RoundRectValue roundRect) {
        // addRoundRect takes an x, y pair per corner, clockwise from top-left, so the high 32 bits
        // of each packed long become the x radius and the low 32 bits the y radius.
        float[] radii = {radius(roundRect.topLeftRadius, 32), radius(roundRect.topLeftRadius, 0),
                radius(roundRect.topRightRadius, 32), radius(roundRect.topRightRadius, 0),
                radius(roundRect.bottomRightRadius, 32), radius(roundRect.bottomRightRadius, 0),
                radius(roundRect.bottomLeftRadius, 32), radius(roundRect.bottomLeftRadius, 0)};
        // CCW sets the contour's direction, which affects the result when the path is filled with
        // a winding rule or combined with other contours.
        path.path.addRoundRect(new RectF(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom), radii, Path.Direction.CCW);
    }

    /**
     * The cast to int keeps the low 32 bits of the shifted value, which are then read as a float
     * bit pattern.
     */
    private static float radius(long packed, int shift) {
        return Float.intBitsToFloat((int) (packed >> shift));
    }
}
