/*
 * A stateless shared instance that runs in the composer's restartable-function convention. It
 * either composes content or skips the group.
 */
package unnamed;

import kotlin.Unit;

/**
 * The default decoration of a field: it composes the inner content it is given, and nothing
 * around it.
 */
public final class DefaultContentLambda implements ComposableFunction {
    public static final DefaultContentLambda INSTANCE = new DefaultContentLambda();

    @Override
    public Object invoke(Object content, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        // When the caller's change bits 2 and 4 are both clear, they are filled in from whether
        // content is a new instance. Otherwise the caller's bits are used as they are.
        if ((flags & 6) == 0) {
            flags |= scope.changedInstance(content) ? 4 : 2;
        }
        if (scope.shouldExecute(flags & 1, (flags & 19) != 18)) {
            ((BinaryAction) content).apply(scope, flags & 14);
        } else {
            scope.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
