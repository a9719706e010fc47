/*
 * Holds the last arguments of CoreUtils.RenderStateEffect and replays them with the composer
 * passed to apply.
 */
package unnamed;

/**
 * Recomposes CoreUtils.RenderStateEffect (kind 2) with the arguments of its last run.
 */
public final class StateEffectRestart implements BinaryAction {
    public final byte kind;
    public Boolean key;
    public Object action;
    public KpHolder dispatcher;
    public Transformer content;
    public int changed;

    public StateEffectRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        // The stored changed flags get their lowest bit set by OR before
        // OffsetPacker.updateChangedFlags adjusts them.
        CoreUtils.RenderStateEffect(this.key, this.action, this.dispatcher, this.content, (Scope) composer,
                OffsetPacker.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
