/*
 * Re-expresses a rectangle from source coordinates in target coordinates by shifting it by where
 * source's origin lies in target.
 */
package unnamed;

public final class CrossAxisGeometry {
    private CrossAxisGeometry() {
    }

    public static RectBounds localRectOf(RectBounds rect, NodeCoordinates source, NodeCoordinates target) {
        return rect.translate(target.calculatePosition(source, PackedVector.pack(0.0f, 0.0f)));
    }
}
