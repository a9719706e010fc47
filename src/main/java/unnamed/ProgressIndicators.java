/*
 * Draws a circular progress indicator behind whatever the modifier lays out. Its colour comes from
 * the caller or, when bit 2 of defaults is set, from the theme's primary colour. On each draw the
 * lambda converts the dp stroke width to pixels and insets the box by half the stroke. It then
 * paints the optional full track ring and the arc over it, building fresh Paint objects through
 * stroke.
 */
package unnamed;

import android.graphics.Paint;

import kotlin.Unit;

/** Progress indicators. */
public final class ProgressIndicators {
    private ProgressIndicators() {
    }

    /**
     * An indeterminate circular indicator: a three-quarter arc of color, strokeWidth dp wide, over
     * a full ring of trackColor (none when 0); bit 2 of defaults takes the primary colour. strokeCap 1 rounds the arc's ends, 2 squares them.
     */
    public static void circular(ChainableModifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gapSize,
            Scope composer, int changed, int defaults) {
        composer.startReplaceGroup(-1391534474);
        if ((defaults & 2) != 0) {
            color = ((ColorScheme) composer.consume(LocalColors.COLORS)).primary;
        }
        // color is reassigned above, so the lambda captures this final copy instead.
        long arcColor = color;
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        ChainableModifier drawn = DrawModifiers.drawBehind(base, target -> {
            DrawTarget drawTarget = (DrawTarget) target;
            long size = drawTarget.size();
            float stroke = strokeWidth * DrawModifiers.density();
            float inset = stroke / 2.0F;
            // size holds the width's float bits in the high 32 bits and the height's in the low
            // 32. For example, a 4 dp stroke at density 2 is 8 px, and on a 48 px box the arc runs
            // from 4 to 44.
            float right = Float.intBitsToFloat((int) (size >> 32)) - inset;
            float bottom = Float.intBitsToFloat((int) size) - inset;
            if (trackColor != 0L) {
                Paint track = stroke(trackColor, stroke, strokeCap);
                drawTarget.canvas().drawArc(inset, inset, right, bottom, 0.0F, 360.0F, () -> track);
            }
            Paint arc = stroke(arcColor, stroke, strokeCap);
            drawTarget.canvas().drawArc(inset, inset, right, bottom, -90.0F, 270.0F - gapSize, () -> arc);
            return Unit.INSTANCE;
        });
        Layouts.place(drawn, composer, 0);
        composer.endGroup(false);
    }

    private static Paint stroke(long color, float width, int cap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(StateValue.toArgb(color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(cap == 1 ? Paint.Cap.ROUND : cap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
        return paint;
    }
}
