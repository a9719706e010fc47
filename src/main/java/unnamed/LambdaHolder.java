/*
 * Composable wrapper that either runs its callback with the composer or skips to the end of its
 * group, depending on the changed flags the caller passes.
 */
package unnamed;

import kotlin.Unit;

/** A text field's label slot: composes the label content it holds. */
public final class LambdaHolder implements ComposableFunction {
    public final byte kind;
    public BinaryAction callback;

    public LambdaHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object labelScope, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = ((Number) changed).intValue();
        // Bit 0 of flags is the first argument; the second is true unless bits 0x11 equal exactly
        // 0x10. For example, 0x10 gives false, and 0x11 or 0x01 give true.
        if (scope.shouldExecute(flags & 1, (flags & 0x11) != 0x10)) {
            // Passes 0 as the callback's changed flags rather than forwarding flags.
            callback.apply(scope, 0);
        } else {
            scope.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
