/*
 * A BinaryAction holding the modifier to compose with; content is public and set after
 * construction.
 */
package unnamed;

/**
 * Composes an empty box (kind 3) again with the modifier it was last composed with.
 */
public final class RestartAction implements BinaryAction {
    public final byte kind;
    public ChainableModifier content;

    public RestartAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object changed) {
        // The changed argument is ignored: every restart passes content and updateChangedFlags(1)
        // to provideLocals.
        ComposeCache.provideLocals(content, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
