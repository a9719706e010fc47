/*
 * Binary action that calls ComposableRenderer.render again with its captured modifier, content,
 * state, parameters and mask. It uses the first argument as the scope and ignores the second.
 */
package unnamed;

import kotlin.Unit;

public final class ComposableLambdaHolder implements BinaryAction {
    public LayoutLookup modifier;
    public Action content;
    public Config state;
    public BinaryAction parameters;
    public int flags;
    public byte mask;

    @Override
    public final Object apply(final Object o, final Object o2) {
        // Bit 0 is set in flags before updateChangedFlags, so every rerun passes that bit on.
        ComposableRenderer.render(this.modifier, this.content, this.state, this.parameters, (Scope) o, OffsetPacker.updateChangedFlags(this.flags | 0x1), this.mask);
        return Unit.INSTANCE;
    }
}
