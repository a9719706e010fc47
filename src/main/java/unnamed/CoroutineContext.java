/*
 * An immutable keyed set of context elements, supporting lookup, fold and removal by key.
 */
package unnamed;

public interface CoroutineContext {
    ContextElement get(ContextKey key);

    Object fold(BinaryAction operation, Object initial);

    CoroutineContext minusKey(ContextKey key);

    /**
     * Folds the added context's elements into this one: each element first removes any element
     * with the same key and then goes last. For example, [Job A, D] plus [Job B] gives [D, Job B].
     * Adding the empty context returns this unchanged.
     */
    default CoroutineContext plus(CoroutineContext context) {
        if (context == EmptyContext.INSTANCE) {
            return this;
        }
        return (CoroutineContext) context.fold((acc, element) -> {
            ContextElement added = (ContextElement) element;
            CoroutineContext removed = ((CoroutineContext) acc).minusKey(added.key);
            return removed == EmptyContext.INSTANCE ? added : new CombinedContext(removed, added);
        }, this);
    }
}
