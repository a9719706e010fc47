/*
 * Draws the content first, then paints one full-width rectangle over its bottom edge. The colour
 * comes from owner.state; the thickness comes from owner.cache or, when that is null, from maxZoom
 * or minZoom depending on isLoading.
 */
package unnamed;

/**
 * Draws a text field's indicator line along the bottom edge of the content, in the colour and
 * thickness (dp) its owner's animations are at.
 */
public final class ActionQueue extends ModifierNode implements InputListener {
    public final ScopedLoader owner;

    public ActionQueue(ScopedLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(DrawScope scope) {
        scope.drawContent();
        AnimatedValue colorValue = this.owner.state;
        // With no colour animation, only the content is drawn.
        if (colorValue == null) {
            return;
        }
        long color = ((ColorUtils) colorValue.getValue()).packed;
        AnimatedValue widthValue = this.owner.cache;
        float width = widthValue != null ? ((Number) widthValue.getValue()).floatValue()
                : this.owner.isLoading ? this.owner.maxZoom : this.owner.minZoom;
        // Scaling by DrawModifiers.density() turns the width into pixels: a width of 2 at density
        // 2.5 gives a 5 px line.
        float thickness = width * DrawModifiers.density();
        DrawTarget target = scope.getDrawContext();
        long size = target.size();
        float fullWidth = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) size);
        // The high half stays zero, so x is 0.0f, and the mask keeps y's bits out of the x half;
        // height 150 and thickness 5 put the line's top at (0, 145).
        long topLeft = (long) Float.floatToRawIntBits(height - thickness) & 0xffffffffL;
        long lineSize = (long) Float.floatToRawIntBits(fullWidth) << 32 | Float.floatToRawIntBits(thickness) & 0xffffffffL;
        target.drawRect(color, topLeft, lineSize, 0);
    }
}
