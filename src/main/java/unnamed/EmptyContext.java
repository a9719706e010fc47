/*
 * An empty coroutine context: lookups find nothing, fold returns its initial value untouched,
 * removing a key returns the context itself, and plus returns the other context, so it acts as the
 * identity when contexts are combined. Callers share the single INSTANCE, and hashCode is fixed at
 * 0.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public final Object fold(BinaryAction operation, Object initial) {
        return initial;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return context;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
