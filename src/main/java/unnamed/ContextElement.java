/*
 * A single-element coroutine context. get returns the element only for its own key, compared by
 * identity; minusKey of that key leaves the empty context; and fold applies the operation once.
 */
package unnamed;

public abstract class ContextElement implements CoroutineContext {
    public final int kind;
    public ContextKey key;

    public ContextElement(int kind) {
        this.kind = kind;
    }

    @Override
    public ContextElement get(ContextKey key) {
        return this.key == key ? this : null;
    }

    @Override
    public Object fold(BinaryAction operation, Object initial) {
        return operation.apply(initial, this);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return this.key == key ? EmptyContext.INSTANCE : this;
    }
}
