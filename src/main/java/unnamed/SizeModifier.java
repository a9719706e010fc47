/*
 * A modifier element for intrinsic height. create builds a HeightNode and update copies kind and
 * enforceIncoming onto it. The node measures the child at exactly that height, leaves the width
 * free unless enforceIncoming is set, and places the child at the origin.
 */
package unnamed;

/**
 * Sets the content's height to its own min or max intrinsic height (kind); with enforceIncoming
 * that height is kept within the incoming constraints.
 */
public final class SizeModifier extends ModifierNodeElement {
    public IntrinsicKind kind;
    public boolean enforceIncoming;

    @Override
    public ModifierNode create() {
        HeightNode node = new HeightNode();
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        HeightNode height = (HeightNode) node;
        height.kind = kind;
        height.enforceIncoming = enforceIncoming;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SizeModifier && ((SizeModifier) other).kind == kind
                && ((SizeModifier) other).enforceIncoming == enforceIncoming;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode maps a null kind to 0, which stays consistent with equals comparing
        // kinds by identity.
        return java.util.Objects.hashCode(kind) * 31 + Boolean.hashCode(enforceIncoming);
    }

    public static final class HeightNode extends ModifierNode implements IntrinsicMeasurable {
        public IntrinsicKind kind;
        public boolean enforceIncoming;

        @Override
        public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
            int maxWidth = Constraints.maxWidth(constraints);
            // When kind is Min, mapMid is asked; any other kind, or null, asks mapScaled. Both are
            // asked for the incoming max width, and a negative answer becomes 0.
            int height = Math.max(0, kind == IntrinsicKind.Min ? measurable.mapMid(maxWidth) : measurable.mapScaled(maxWidth));
            int minW = 0;
            // Without enforceIncoming, the width runs from 0 to unbounded and the height is fixed
            // at the intrinsic value, whatever the incoming constraints say.
            int maxW = Constraints.INFINITY;
            int minH = height;
            int maxH = height;
            if (enforceIncoming) {
                minW = Constraints.constrainWidth(minW, constraints);
                maxW = Constraints.constrainWidth(maxW, constraints);
                // For example, an intrinsic height of 120 with an incoming height of 0..100 gives
                // 100 for both bounds.
                minH = Constraints.constrainHeight(height, constraints);
                maxH = minH;
            }
            Placeable placeable = measurable.measure(Constraints.create(minW, maxW, minH, maxH));
            return scope.layout(placeable.width, placeable.height, Alignments.EMPTY, placement -> {
                DisplayCallback.placeRelative((DisplayCallback) placement, placeable, 0, 0);
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
