/*
 * Ignores the scope passed to apply and returns Unit with no side effects; kind is only stored.
 */
package unnamed;

import kotlin.Unit;

/**
 * Placement block of a layout without children: nothing to place.
 */
public final class EmptyLayoutBlock implements Transformer {
    public final byte kind;

    public EmptyLayoutBlock(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object scope) {
        return Unit.INSTANCE;
    }
}
