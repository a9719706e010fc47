/*
 * Fills paths and rectangles through DrawTarget.drawPath, first swapping in default values for the
 * arguments whose bits are set in defaults.
 */
package unnamed;

/**
 * Drawing calls with defaults: bit 4 of defaults stands for full alpha, the other bits as in
 * DrawTarget.drawPath.
 */
public final class DrawHelpers {
    public static void drawShape(DrawScope scope, PathWrapper path, Brush brush, float alpha, DrawStyle style, int defaults) {
        // Bit 4 here only forces full alpha; defaults goes on unchanged, so bit 8 still picks the
        // fill style inside drawPath.
        if ((defaults & 4) != 0) {
            alpha = 1.0f;
        }
        DrawTarget.drawPath(scope.getDrawContext(), path, brush, alpha, style, defaults);
    }

    /**
     * Fills a rectangle with brush. Bits of defaults: 2 topLeft (the origin), 4 size (the rest of
     * the area), 8 alpha (full), 16 style (fill).
     */
    public static void drawBorder(DrawScope scope, Brush brush, long topLeft, long size, float alpha, DrawStyle style, int defaults) {
        if ((defaults & 2) != 0) {
            topLeft = 0L;
        }
        // topLeft packs left in the high 32 bits and top in the low ones, each as raw float bits.
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) topLeft);
        float width;
        float height;
        // With the size bit the rectangle runs to the far edge of the area: left 10 in a 100-wide
        // area gives width 90.
        if ((defaults & 4) != 0) {
            long area = scope.getSize();
            width = Float.intBitsToFloat((int) (area >> 32)) - left;
            height = Float.intBitsToFloat((int) area) - top;
        } else {
            width = Float.intBitsToFloat((int) (size >> 32));
            height = Float.intBitsToFloat((int) size);
        }
        if ((defaults & 8) != 0) {
            alpha = 1.0f;
        }
        android.graphics.Path rect = new android.graphics.Path();
        rect.addRect(left, top, left + width, top + height, android.graphics.Path.Direction.CW);
        // Only bit 16 is carried over, turned into drawPath's fill bit 8.
        DrawTarget.drawPath(scope.getDrawContext(), new PathWrapper(rect), brush, alpha, style, (defaults & 16) != 0 ? 8 : 0);
    }
}
