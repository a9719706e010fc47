/*
 * Draws a rounded rectangle over the whole draw area, filled with the packed colour the getter
 * returns.
 */
package unnamed;

import kotlin.Unit;

/** Fills the shape behind the content with the colour getter gives when drawing. */
public final class DrawAction implements Transformer {
    public final byte kind;
    public FieldShape shape;
    public LazyGetter getter;

    public DrawAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object drawScope) {
        DrawTarget target = (DrawTarget) drawScope;
        long color = ((ColorUtils) getter.invoke()).packed;
        float radius = shape.topStart * DrawModifiers.density();
        // Both halves carry the same radius bits, so x and y radii are equal; topStart 4 at
        // density 2.5 puts 10f in each half.
        long radii = (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL;
        target.drawRoundRect(color, 0L, target.size(), radii);
        return Unit.INSTANCE;
    }
}
