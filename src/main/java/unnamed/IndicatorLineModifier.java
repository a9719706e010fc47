/*
 * Modifier element and node that paint a text field's indicator line over its content. The element
 * carries the field settings. create builds an IndicatorLineNode, and update copies the settings
 * into an existing node, so both paths share the copying. On each draw the node reads the focus
 * state, asks colors for the line colour and paints a full-width rectangle of the chosen thickness
 * flush with the bottom edge.
 */
package unnamed;

import java.util.Objects;

/**
 * Draws a text field's indicator line along the bottom edge: its colour follows the enabled, error
 * and focus state, its thickness (dp) the focus state.
 */
public final class IndicatorLineModifier extends ModifierNodeElement {
    public boolean enabled;
    public boolean isError;
    public InteractionSource interactionSource;
    public FieldColors colors;
    public FieldShape textFieldShape;
    public float focusedIndicatorLineThickness;
    public float unfocusedIndicatorLineThickness;

    @Override
    public ModifierNode create() {
        IndicatorLineNode node = new IndicatorLineNode();
        // Reusing update keeps the fields set by create and by update identical.
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        IndicatorLineNode line = (IndicatorLineNode) node;
        line.enabled = enabled;
        line.isError = isError;
        line.interactionSource = interactionSource;
        line.colors = colors;
        line.focusedThickness = focusedIndicatorLineThickness;
        line.unfocusedThickness = unfocusedIndicatorLineThickness;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IndicatorLineModifier)) {
            return false;
        }
        IndicatorLineModifier that = (IndicatorLineModifier) other;
        // interactionSource is compared by reference, so a different source instance counts as a
        // change even if it behaves the same. colors and the shape use equals.
        return enabled == that.enabled && isError == that.isError && interactionSource == that.interactionSource
                && Objects.equals(colors, that.colors) && Objects.equals(textFieldShape, that.textFieldShape)
                && focusedIndicatorLineThickness == that.focusedIndicatorLineThickness
                && unfocusedIndicatorLineThickness == that.unfocusedIndicatorLineThickness;
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, isError, interactionSource, colors, textFieldShape, focusedIndicatorLineThickness,
                unfocusedIndicatorLineThickness);
    }

    public static final class IndicatorLineNode extends ModifierNode implements InputListener {
        public boolean enabled;
        public boolean isError;
        public InteractionSource interactionSource;
        public FieldColors colors;
        public float focusedThickness;
        public float unfocusedThickness;

        @Override
        public void onEvent(DrawScope scope) {
            // Content is drawn first so the line paints on top of it.
            scope.drawContent();
            draw(scope.getDrawContext());
        }

        public void draw(DrawTarget target) {
            // Focus is read on every draw from the source's focused state; a null value there
            // would throw while unboxing.
            boolean focused = (Boolean) interactionSource.focused.getValue();
            long color = colors.indicatorColor(enabled, isError, focused);
            // Thickness is in dp and scaled to pixels; for example, 2 dp at density 2.5 gives 5
            // px.
            float thickness = (focused ? focusedThickness : unfocusedThickness) * DrawModifiers.density();
            long size = target.size();
            // The size packs float bits, with width in the high 32 bits and height in the low 32
            // bits.
            float width = Float.intBitsToFloat((int) (size >> 32));
            float height = Float.intBitsToFloat((int) size);
            // The high bits are zero, which is the bit pattern of 0.0f, so x is 0. y is height
            // minus thickness; a 56 px tall field with a 5 px line gives y = 51.
            long topLeft = (long) Float.floatToRawIntBits(height - thickness) & 0xffffffffL;
            // The rectangle spans the full width and is thickness tall. The mask keeps the int
            // bits of thickness from sign-extending into the width half.
            long lineSize = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(thickness) & 0xffffffffL;
            target.drawRect(color, topLeft, lineSize, 0);
        }
    }
}
