/*
 * Lets an older layout modifier join a node chain. As a ChainableModifier it folds as a single
 * element and tests predicates against itself. LayoutNode.setModifier wraps it in an Element,
 * whose create and update hand it to a Node. The Node implements IntrinsicMeasurable purely by
 * delegation, so measuring and every intrinsic query go to the modifier.
 */
package unnamed;

/**
 * A modifier element that measures and places the content it wraps itself. A layout node runs it
 * through an Element, whose node hands measuring and intrinsics to it.
 */
public interface LayoutModifier extends ChainableModifier, IntrinsicMeasurable {
    @Override
    default Object runOn(BinaryAction operation, Object initial) {
        // As a single element, the operation runs once with the accumulator and this;
        // setModifier's fold collects it through this path.
        return operation.apply(initial, this);
    }

    @Override
    default boolean accepts(Transformer predicate) {
        // The predicate's result is unboxed, so a non-Boolean result throws ClassCastException.
        return (Boolean) predicate.apply(this);
    }

    final class Element extends ModifierNodeElement {
        public final LayoutModifier modifier;

        public Element(LayoutModifier modifier) {
            this.modifier = modifier;
        }

        @Override
        public ModifierNode create() {
            // create assigns the modifier directly instead of calling update.
            Node node = new Node();
            node.modifier = modifier;
            return node;
        }

        @Override
        public void update(ModifierNode node) {
            ((Node) node).modifier = modifier;
        }

        @Override
        public boolean equals(Object other) {
            // Elements holding equal modifiers count as the same, so setModifier calls update only
            // when equals reports a difference.
            return other instanceof Element && ((Element) other).modifier.equals(modifier);
        }

        @Override
        public int hashCode() {
            // Consistent with equals, which relies on the modifier's own equality.
            return modifier.hashCode();
        }
    }

    final class Node extends ModifierNode implements IntrinsicMeasurable {
        public LayoutModifier modifier;

        @Override
        public MeasureResult measure(MeasureScope measureScope, ViewContract measurable, long constraints) {
            // Forwarded unchanged; the node adds no constraints of its own.
            return modifier.measure(measureScope, measurable, constraints);
        }

        @Override
        public int minIntrinsicWidth(LayoutScope scope, ViewContract measurable, int height) {
            return modifier.minIntrinsicWidth(scope, measurable, height);
        }

        @Override
        public int maxIntrinsicWidth(LayoutScope scope, ViewContract measurable, int height) {
            return modifier.maxIntrinsicWidth(scope, measurable, height);
        }

        @Override
        public int minIntrinsicHeight(LayoutScope scope, ViewContract measurable, int width) {
            return modifier.minIntrinsicHeight(scope, measurable, width);
        }

        @Override
        public int maxIntrinsicHeight(LayoutScope scope, ViewContract measurable, int width) {
            return modifier.maxIntrinsicHeight(scope, measurable, width);
        }
    }
}
