/*
 * Static helpers that convert float rectangles to integer ones.
 */
package unnamed;

/**
 * Conversions of rectangles.
 */
public final class RectOps {
    private RectOps() {
    }

    /** The rectangle with each edge rounded to the nearest pixel. */
    public static IntBounds toIntBounds(BorderColors rect) {
        // Math.round rounds halves up: 2.5 gives 3, and -2.5 gives -2.
        return new IntBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }
}
