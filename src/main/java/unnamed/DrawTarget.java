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
}
