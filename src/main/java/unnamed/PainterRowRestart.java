/*
 * Holds the arguments of one PainterActionRow call and replays them when apply runs with a
 * composer.
 */
package unnamed;

/**
 * Recomposes Validator.PainterActionRow with the arguments of its last run.
 */
public final class PainterRowRestart implements BinaryAction {
    public Painter painter;
    public String label;
    public String testTag;
    public boolean enabled;
    public Action onClick;
    public int changed;
    public byte defaults;

    @Override
    public Object apply(Object composer, Object force) {
        // Bit 1 is set on the stored changed flags before they pass through
        // OffsetPacker.updateChangedFlags. The composer is cast to Scope, and the force argument
        // is not passed on.
        Validator.INSTANCE.PainterActionRow(this.painter, this.label, this.testTag, this.enabled, this.onClick, (Scope) composer,
                OffsetPacker.updateChangedFlags(this.changed | 1), this.defaults);
        return kotlin.Unit.INSTANCE;
    }
}
