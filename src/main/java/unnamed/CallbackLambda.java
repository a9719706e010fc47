package unnamed;

/**
 * Ancestor visitor (kind 28): takes the consumed insets of the nearest consumed-insets provider
 * above first as first's parentInsets, and stops the walk there.
 */
public final class CallbackLambda implements Transformer {
    public final byte kind;
    public ConsumedInsetsProviderNode first;

    public CallbackLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object ancestor) {
        first.parentInsets = ((ConsumedInsetsProviderNode) ancestor).consumedInsets;
        return Boolean.FALSE;
    }
}
