/*
 * Base for painters that cache alpha, color filter and layout direction between draws. draw hands
 * alpha and filter to the subclass only when they change, then calls setBounds on the draw
 * transform with the gap between the scope size and the painter's size. It runs onDraw inside
 * those bounds and finally applies the negated gap, on both normal and exceptional exit. A packed
 * size holds width float bits in the high 32 bits and height in the low 32 bits.
 */
package unnamed;

public abstract class Painter implements ImagePainter {
    /**
     * Starting at 1.0 and null means a first draw with full alpha or no filter calls no setter.
     */
    public float alpha = 1.0f;
    public ColorFilterSpec colorFilter;
    public LayoutDirection layoutDirection = LayoutDirection.Ltr;
    public PaintSpec paint;

    public abstract long getIntrinsicSize();

    public abstract void onDraw(DrawScope draw);

    public abstract void setAlpha(float alpha);

    public abstract void setColorFilter(ColorFilterSpec colorFilter);

    public final void draw(DrawScope draw, long packedSize, float alpha, ColorFilterSpec colorFilter) {
        if (this.alpha != alpha) {
            setAlpha(alpha);
            this.alpha = alpha;
        }
        if (!ObjectUtils.areEqual(this.colorFilter, colorFilter)) {
            setColorFilter(colorFilter);
            this.colorFilter = colorFilter;
        }
        LayoutDirection layoutDirection = draw.getLayoutDirection();
        // Layout direction is only cached; subclasses get no callback for it.
        if (this.layoutDirection != layoutDirection) {
            this.layoutDirection = layoutDirection;
        }
        // For example, a scope of 100 by 80 and a painter size of 60 by 40 give 40 and 40.
        float widthDeltaCenter = Float.intBitsToFloat((int) (draw.getSize() >> 32)) - Float.intBitsToFloat((int) (packedSize >> 32));
        float heightDeltaCenter = Float.intBitsToFloat((int) (draw.getSize() & 0xFFFFFFFFL)) - Float.intBitsToFloat((int) (packedSize & 0xFFFFFFFFL));
        ((PathTextAdapter) draw.getDrawContext().transform()).setBounds(0.0f, 0.0f, widthDeltaCenter, heightDeltaCenter);
        // Zero alpha skips onDraw, but the bounds are still restored below.
        if (alpha > 0.0f) {
            try {
                // A zero or negative width or height in the painter size also skips drawing.
                if (Float.intBitsToFloat((int) (packedSize >> 32)) > 0.0f && Float.intBitsToFloat((int) (packedSize & 0xFFFFFFFFL)) > 0.0f) {
                    onDraw(draw);
                }
            } catch (Throwable th) {
                ((PathTextAdapter) draw.getDrawContext().transform()).setBounds(-0.0f, -0.0f, -widthDeltaCenter, -heightDeltaCenter);
                throw th;
            }
        }
        ((PathTextAdapter) draw.getDrawContext().transform()).setBounds(-0.0f, -0.0f, -widthDeltaCenter, -heightDeltaCenter);
    }
}
