/*
 * Fold step for merging contexts: it removes any element with the same key from the accumulated
 * context, then appends the new element on the right, so later elements replace earlier ones.
 */
package unnamed;

/**
 * Fold operation that adds a context element to an accumulated context, replacing an element with
 * the same key.
 */
public final class CombineLambdas implements BinaryAction {
    public final byte kind;

    public CombineLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object acc, Object element) {
        ContextElement added = (ContextElement) element;
        CoroutineContext removed = ((CoroutineContext) acc).minusKey(added.key);
        // When nothing else remains, the element alone is the result, so no CombinedContext is
        // built with an empty left side.
        return removed == EmptyContext.INSTANCE ? added : new CombinedContext(removed, added);
    }
}
