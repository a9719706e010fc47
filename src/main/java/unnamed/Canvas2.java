package unnamed;

import android.graphics.Paint;

/** A text field's draw pass: its bounds and density, drawing into scope after the content. */
public final class Canvas2 implements DensityScope {
    public DrawScope scope;
    public BorderColors layoutBounds;
    public float density = 1.0f;
    public float fontScale = 1.0f;

    @Override
    public float getDensity() {
        return density;
    }

    @Override
    public float getFontScale() {
        return fontScale;
    }

    /** Draws the content below what comes next. */
    public void begin() {
        scope.drawContent();
    }

    /** A line from start to end (packed float offsets), strokeWidth wide, in the brush's colour at alpha. */
    public void drawRect(Brush brush, long start, long end, float strokeWidth, float alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        long color = brush instanceof SolidFill ? ((SolidFill) brush).value : 0xff000000L << 32;
        paint.setColor(StateValue.toArgb(StateValue.withAlpha(StateValue.alpha(color) * alpha, color)));
        paint.setStrokeWidth(strokeWidth);
        scope.getDrawContext().canvas().drawLine(start, end, () -> paint);
    }
}
