/*
 * Holds the arguments of a RenderEffectHandler call and replays them when apply is invoked with a
 * composer.
 */
package unnamed;

/**
 * Recomposes CoreUtils.RenderEffectHandler (kind 4) with the arguments of its last run.
 */
public final class EffectHandlerRestart implements BinaryAction {
    public final byte kind;
    public KpHolder dispatcher;
    public EffectRegistration registration;
    public Transformer content;
    public int changed;

    public EffectHandlerRestart(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        // The saved changed flags get their lowest bit set before OffsetPacker.updateChangedFlags
        // adjusts them for the replay.
        CoreUtils.RenderEffectHandler(this.dispatcher, this.registration, this.content, (Scope) composer,
                OffsetPacker.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
