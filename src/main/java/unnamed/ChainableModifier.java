/*
 * Composes modifiers: then returns the receiver unchanged for EmptyModifier.INSTANCE, otherwise a
 * ChainedModifier with the receiver as outer and the argument as inner.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public interface ChainableModifier {
    default ChainableModifier then(final ChainableModifier chainableModifier) {
        if (chainableModifier == EmptyModifier.INSTANCE) {
            return this;
        }
        final ChainedModifier chainedModifier = new ChainedModifier();
        chainedModifier.outer = this;
        chainedModifier.inner = chainableModifier;
        // Orders both field stores before the chain is returned.
        VarHandle.storeStoreFence();
        return chainedModifier;
    }

    Object runOn(final BinaryAction operation, final Object initial);
    boolean accepts(final Transformer predicate);
}
