/*
 * Two modifiers joined into a chain. A fold passes outer's result in as inner's starting value, a
 * predicate check tries outer first and stops at the first match, and equality compares both
 * halves position by position.
 */
package unnamed;

/**
 * Two chained modifiers: outer is applied before inner.
 */
public final class ChainedModifier implements ChainableModifier {
    public ChainableModifier outer;
    public ChainableModifier inner;

    @Override
    public Object runOn(BinaryAction operation, Object initial) {
        // Outer folds first and its result seeds inner's fold; with an operation that appends to a
        // list, outer's items come before inner's.
        return inner.runOn(operation, outer.runOn(operation, initial));
    }

    @Override
    public boolean accepts(Transformer predicate) {
        return outer.accepts(predicate) || inner.accepts(predicate);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChainedModifier && outer.equals(((ChainedModifier) other).outer) && inner.equals(((ChainedModifier) other).inner);
    }

    @Override
    public int hashCode() {
        // The hash depends on position, so swapping outer and inner generally changes it, just as
        // equals treats the swapped pair as different.
        return outer.hashCode() + 31 * inner.hashCode();
    }
}
