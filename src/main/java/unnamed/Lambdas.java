/*
 * Wraps a content slot so that each invocation runs inside a replace group opened with a fixed
 * integer key.
 */
package unnamed;

public final class Lambdas {
    private Lambdas() {
    }

    /** content as a composable lambda: it composes in a group of its own key. */
    public static ComposableSlot composableLambda(int key, ComposableSlot content, Scope composer) {
        return (scope, changed) -> {
            Scope inner = (Scope) scope;
            inner.startReplaceGroup(key);
            content.render(inner, (Integer) changed);
            // Closes the group that startReplaceGroup opened above; the two calls must stay paired
            // around content.
            inner.end(false);
            return kotlin.Unit.INSTANCE;
        };
    }
}
