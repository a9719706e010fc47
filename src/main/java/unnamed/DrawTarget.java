package unnamed;

import android.graphics.Paint;

/**
 * Where drawing goes: a canvas and the size of the area drawn in (width and height packed as
 * float bits, width high).
 */
public interface DrawTarget {
    DrawingCanvas canvas();

    long size();

    void setSize(long size);

    /** Ends a save() of the canvas and gives the target back its size. */
    static void restore(DrawTarget target, long size) {
        target.canvas().restore();
        target.setSize(size);
    }

    /**
     * Draws path with brush at alpha in style. Bits of defaults: 8 style (fill); 16 and 32 (colour
     * filter and blend mode) are the only ones there are.
     */
    static void drawPath(DrawTarget target, PathWrapper path, Brush brush, float alpha, DrawStyle style, int defaults) {
        if ((defaults & 8) != 0 || style == null) {
            style = EmptyContext2.INSTANCE;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (brush instanceof SolidFill) {
            long color = ((SolidFill) brush).value;
            if (alpha < 1.0f) {
                color = StateValue.withAlpha(StateValue.alpha(color) * alpha, color);
            }
            paint.setColor(StateValue.toArgb(color));
        }
        if (style instanceof StrokeStyle) {
            StrokeStyle stroke = (StrokeStyle) style;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.width);
            paint.setStrokeMiter(stroke.miter);
            paint.setStrokeCap(stroke.cap == 1 ? Paint.Cap.ROUND : stroke.cap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
            paint.setStrokeJoin(stroke.join == 1 ? Paint.Join.ROUND : stroke.join == 2 ? Paint.Join.BEVEL : Paint.Join.MITER);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        target.canvas().drawPath(path, () -> paint);
    }

    /** Draws a rectangle of color at topLeft with size (both two packed floats). */
    default void drawRect(long color, long topLeft, long size, int defaults) {
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) topLeft);
        Paint paint = solidPaint(color);
        canvas().drawRect(left, top, left + Float.intBitsToFloat((int) (size >> 32)), top + Float.intBitsToFloat((int) size), () -> paint);
    }

    /** Draws a rounded rectangle; cornerRadius packs the x and y radius. */
    default void drawRoundRect(long color, long topLeft, long size, long cornerRadius) {
        float left = Float.intBitsToFloat((int) (topLeft >> 32));
        float top = Float.intBitsToFloat((int) topLeft);
        Paint paint = solidPaint(color);
        canvas().drawRoundRect(left, top, left + Float.intBitsToFloat((int) (size >> 32)), top + Float.intBitsToFloat((int) size),
                Float.intBitsToFloat((int) (cornerRadius >> 32)), Float.intBitsToFloat((int) cornerRadius), () -> paint);
    }

    default void drawPath(PathWrapper path, long color) {
        Paint paint = solidPaint(color);
        canvas().drawPath(path, () -> paint);
    }

    static Paint solidPaint(long color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(StateValue.toArgb(color));
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
