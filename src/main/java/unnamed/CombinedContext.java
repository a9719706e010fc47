/*
 * Coroutine context stored as a left-leaning list: each node holds one element, with the rest of
 * the context in left, and the newest element is on top. get searches from the top down, fold
 * visits elements from oldest to newest, and minusKey rebuilds only the nodes above the one it
 * removes.
 */
package unnamed;

public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext left;
    public final ContextElement element;

    public CombinedContext(CoroutineContext left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public ContextElement get(ContextKey key) {
        // Loops rather than recursing, so long chains do not deepen the stack; the leftmost
        // context that is not a CombinedContext is asked last.
        CombinedContext current = this;
        while (true) {
            ContextElement found = current.element.get(key);
            if (found != null) {
                return found;
            }
            if (!(current.left instanceof CombinedContext)) {
                return current.left.get(key);
            }
            current = (CombinedContext) current.left;
        }
    }

    @Override
    public Object fold(BinaryAction operation, Object initial) {
        return operation.apply(this.left.fold(operation, initial), this.element);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        if (this.element.get(key) != null) {
            return this.left;
        }
        CoroutineContext newLeft = this.left.minusKey(key);
        // An unchanged left means the key was absent, so this node is returned as it is, without a
        // copy.
        if (newLeft == this.left) {
            return this;
        }
        // If removal leaves the left side empty, the element stands alone.
        return newLeft == EmptyContext.INSTANCE ? this.element : new CombinedContext(newLeft, this.element);
    }

    @Override
    public String toString() {
        // Joins elements oldest first, separated by commas, for example [A, B].
        return "[" + fold((acc, element) -> ((String) acc).isEmpty() ? element.toString() : acc + ", " + element, "") + "]";
    }
}
