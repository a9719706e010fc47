/*
 * Adds a wrap-content modifier: an element that creates or updates a node holding an alignment,
 * and a node that measures its content with zero minimums and positions it inside the size the
 * constraints require.
 */
package unnamed;

import java.util.Objects;

/** Modifiers that let the content take its own size. */
public final class ModifierBuilder {
    private ModifierBuilder() {
    }

    /** Measures the content with no minimum size and places it in the required size by alignment. */
    public static ChainableModifier build(ChainableModifier modifier, BoxAlignment alignment) {
        return modifier.then(new WrapContentElement(alignment));
    }

    public static final class WrapContentElement extends ModifierNodeElement {
        public final BoxAlignment alignment;

        public WrapContentElement(BoxAlignment alignment) {
            this.alignment = alignment;
        }

        @Override
        public ModifierNode create() {
            // A new node gets its alignment through update, the same path a reused node takes.
            WrapContentNode node = new WrapContentNode();
            update(node);
            return node;
        }

        @Override
        public void update(ModifierNode node) {
            ((WrapContentNode) node).alignment = alignment;
        }

        @Override
        public boolean equals(Object other) {
            // Elements compare by alignment alone, and hashCode agrees with that.
            return other instanceof WrapContentElement && Objects.equals(alignment, ((WrapContentElement) other).alignment);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(alignment);
        }
    }

    public static final class WrapContentNode extends ModifierNode implements IntrinsicMeasurable {
        public BoxAlignment alignment;

        @Override
        public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
            // The minimums drop to 0 but the maximums stay, so the content may come out smaller
            // than the constraints but never larger.
            Placeable placeable = measurable.measure(Constraints.create(0, Constraints.maxWidth(constraints), 0, Constraints.maxHeight(constraints)));
            // The layout itself is coerced into the constraints: content 40 wide under min width
            // 100 gives a layout 100 wide.
            int width = Constraints.constrainWidth(placeable.width, constraints);
            int height = Constraints.constrainHeight(placeable.height, constraints);
            // Width in the high 32 bits and height in the low; the mask keeps a negative height's
            // sign bits out of the width half.
            long size = (long) placeable.width << 32 | placeable.height & 0xFFFFFFFFL;
            long space = (long) width << 32 | height & 0xFFFFFFFFL;
            // The content's offset inside the layout, e.g. centring 40 in 100 gives x 30.
            long offset = alignment.align(size, space, scope.getLayoutDirection());
            return scope.layout(width, height, Alignments.EMPTY, placement -> {
                // x comes from the high half and y from the low half of the packed offset.
                DisplayCallback.place((DisplayCallback) placement, placeable, (int) (offset >> 32), (int) offset);
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
