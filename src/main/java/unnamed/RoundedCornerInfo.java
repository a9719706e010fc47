/*
 * Three mutable fields with no checks; position, radius and center hold whatever is assigned.
 */
package unnamed;

import android.graphics.Point;

/**
 * One rounded corner of a display: its position (0 top left, 1 top right, 2 bottom right,
 * 3 bottom left), radius and center.
 */
public final class RoundedCornerInfo {
    public int position;
    public int radius;
    public Point center;
}
