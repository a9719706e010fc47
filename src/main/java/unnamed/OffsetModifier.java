/*
 * Builds an OffsetNode whose layout measures the child with the incoming constraints, keeps the
 * child's size, and places it at the position the offset block returns. equals and hashCode both
 * use the block's identity, so a new lambda instance counts as a changed element, and update then
 * copies it onto the existing node.
 */
package unnamed;

/**
 * Places the content at an offset in px that a block computes from the measure scope each time
 * the content is placed; the block returns x in the high 32 bits and y in the low 32.
 */
public final class OffsetModifier extends ModifierNodeElement {
    public Transformer offset;

    @Override
    public ModifierNode create() {
        OffsetNode node = new OffsetNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        ((OffsetNode) node).offset = offset;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OffsetModifier && ((OffsetModifier) other).offset == offset;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(offset);
    }

    public static final class OffsetNode extends ModifierNode implements IntrinsicMeasurable {
        public Transformer offset;

        @Override
        public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
            Placeable placeable = measurable.measure(constraints);
            // The block runs inside the placement lambda, so it is read at placement time, not at
            // measure time; the low 32 bits are cast straight to y.
            return scope.layout(placeable.width, placeable.height, Alignments.EMPTY, placement -> {
                long position = (Long) offset.apply(scope);
                DisplayCallback.placeRelative((DisplayCallback) placement, placeable, (int) (position >> 32), (int) position);
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
