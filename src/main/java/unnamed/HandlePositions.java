/*
 * A static helper for handle coordinates; the class cannot be instantiated.
 */
package unnamed;

/**
 * Positions of selection handles.
 */
public final class HandlePositions {
    private HandlePositions() {
    }

    /**
     * A handle position (on the bottom edge of its line) moved up by one pixel, so that it lies
     * inside the line it belongs to.
     */
    public static long adjustedCoordinates(long position) {
        // Example: (10, 40) becomes (10, 39), and x is kept.
        return PackedVector.pack(PackedVector.x(position), PackedVector.y(position) - 1.0f);
    }
}
