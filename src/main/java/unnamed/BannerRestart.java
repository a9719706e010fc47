/*
 * Holds the arguments of one ActivationBanner call and replays them into the given composer. Bit 0
 * of changed is set before OffsetPacker.updateChangedFlags, so changed 6 becomes 7.
 */
package unnamed;

/**
 * Recomposes Validator.ActivationBanner with the arguments of its last run.
 */
public final class BannerRestart implements BinaryAction {
    public ChainableModifier modifier;
    public String message;
    public boolean emphasized;
    public Action onClick;
    public int changed;
    public byte defaults;

    @Override
    public Object apply(Object composer, Object force) {
        Validator.INSTANCE.ActivationBanner(this.modifier, this.message, this.emphasized, this.onClick, (Scope) composer,
                OffsetPacker.updateChangedFlags(this.changed | 1), this.defaults);
        return kotlin.Unit.INSTANCE;
    }
}
