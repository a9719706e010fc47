/*
 * Adapts one content slot to two call shapes: apply takes a composer and a change word, and invoke
 * also takes a column scope, which it ignores. Both run content with the same scope and a changed
 * word of 0, or skip the group.
 */
package unnamed;

/**
 * Runs a content slot: kind 0 as a plain slot (composer, changed), kind 1 as a card body that
 * also receives the column scope. Skips when nothing changed and the composer may skip.
 */
public final class CardContentLambdas implements BinaryAction, ComposableFunction {
    public final byte kind;
    public Content content;

    public CardContentLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        // Bit 0 of changed is passed as the first flag, and the second is true unless the low two
        // bits equal 2; for example changed 6 gives 6 & 3 = 2, so the second flag is false.
        if (scope.shouldExecute(flags & 1, (flags & 3) != 2)) {
            this.content.apply(scope, 0);
        } else {
            scope.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object columnScope, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        int flags = (Integer) changed;
        // Here bits 0 and 4 are tested instead: (flags & 17) != 16 is false only when bit 4 is set
        // and bit 0 is clear, as for 16 or 18.
        if (scope.shouldExecute(flags & 1, (flags & 17) != 16)) {
            this.content.apply(scope, 0);
        } else {
            scope.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
