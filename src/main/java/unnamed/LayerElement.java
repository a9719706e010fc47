/*
 * Turns a block into layer properties and draws content with them. create and update build a fresh
 * LayerProps and run the block on it; the node then applies alpha, scale and clipping around
 * drawContent on an Android Canvas. Elements compare by block identity, so a new block instance
 * makes the node update.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

/** A graphics layer: block sets the layer's properties, again whenever the element changes. */
public final class LayerElement extends ModifierNodeElement {
    public final Transformer block;

    public LayerElement(Transformer block) {
        this.block = block;
    }

    @Override
    public ModifierNode create() {
        LayerNode node = new LayerNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        LayerNode layer = (LayerNode) node;
        layer.block = block;
        // Fresh props on each update, so a property the block no longer sets falls back to its
        // default instead of keeping the old value.
        layer.props = new LayerProps();
        block.apply(layer.props);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LayerElement && ((LayerElement) other).block == block;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares the block by identity rather than by equals.
        return System.identityHashCode(block);
    }

    /** Draws the content with the layer's alpha, scaled about its centre, clipped to its shape when clip is set. */
    public static final class LayerNode extends ModifierNode implements InputListener {
        public Transformer block;
        public LayerProps props;

        @Override
        public void onEvent(DrawScope scope) {
            Canvas canvas = CanvasHolder.canvasOf(scope.getDrawContext().canvas());
            long size = scope.getSize();
            float width = Float.intBitsToFloat((int) (size >> 32));
            float height = Float.intBitsToFloat((int) size);
            // Alpha below 1 needs an offscreen layer so the content is blended as a whole. Alpha
            // is clamped at 0 and scaled to 0 to 255, so 0.5 gives 128.
            int count = props.alpha < 1.0f
                    ? canvas.saveLayerAlpha(0.0f, 0.0f, width, height, Math.round(Math.max(props.alpha, 0.0f) * 255.0f))
                    : canvas.save();
            // The scale pivots on the centre: at 0.75, a box 200 px wide shrinks to 150 px, 25 px
            // in from each side.
            canvas.scale(props.scaleX, props.scaleY, width / 2.0f, height / 2.0f);
            // With clip set and no shape, the clip is the plain bounds.
            if (props.clip && props.shape == null) {
                canvas.clipRect(0.0f, 0.0f, width, height);
            } else if (props.clip) {
                float density = DrawModifiers.density();
                // Each radius is capped at half the shorter side. For example, on a 100 x 40 box,
                // a 30 dp corner at density 2 gives 60, capped to 20.
                float max = Math.min(width, height) / 2.0f;
                float topLeft = Math.min(props.shape.topStart * density, max);
                float topRight = Math.min(props.shape.topEnd * density, max);
                float bottomRight = Math.min(props.shape.bottomEnd * density, max);
                float bottomLeft = Math.min(props.shape.bottomStart * density, max);
                // In right-to-left layouts start and end trade sides, so the left and right radii
                // swap.
                if (scope.getLayoutDirection() == LayoutDirection.Rtl) {
                    float swap = topLeft;
                    topLeft = topRight;
                    topRight = swap;
                    swap = bottomLeft;
                    bottomLeft = bottomRight;
                    bottomRight = swap;
                }
                Path outline = new Path();
                // addRoundRect takes an x and a y radius per corner, in the order top-left,
                // top-right, bottom-right, bottom-left, so each value appears twice.
                outline.addRoundRect(0.0f, 0.0f, width, height, new float[] {topLeft, topLeft, topRight, topRight,
                        bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
                canvas.clipPath(outline);
            }
            scope.drawContent();
            // Undoes the layer, scale and clip in one step, whichever of save or saveLayerAlpha
            // produced count.
            canvas.restoreToCount(count);
        }
    }
}
