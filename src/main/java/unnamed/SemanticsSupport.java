/*
 * Adapts a Transformer properties block into the ValueCallback form that
 * SemanticsModifiers.semantics takes, then appends the result.
 */
package unnamed;

/** Semantics properties on modifiers. */
public final class SemanticsSupport {
    private SemanticsSupport() {
    }

    public static ChainableModifier applySemantics(ChainableModifier modifier, boolean mergeDescendants, Transformer properties) {
        return SemanticsModifiers.semantics(modifier, mergeDescendants, properties::apply);
    }
}
