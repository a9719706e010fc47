package unnamed;

/**
 * A modifier element that measures and places the content it wraps itself.
 */
public interface LayoutModifier extends ChainableModifier, IntrinsicMeasurable {
    @Override
    default Object runOn(BinaryAction operation, Object initial) {
        return operation.apply(initial, this);
    }

    @Override
    default boolean accepts(Transformer predicate) {
        return (Boolean) predicate.apply(this);
    }
}
