/*
 * Holds the last arguments of Validator.IconActionRow. apply ignores its force argument and calls
 * the row again with those arguments, the composer it receives and updateChangedFlags(1), then
 * returns Unit.
 */
package unnamed;

/**
 * Recomposes Validator.IconActionRow with the arguments of its last run.
 */
public final class IconRowRestart implements BinaryAction {
    public VectorImage icon;
    public String label;
    public String testTag;
    public boolean enabled;
    public Action onClick;
    public byte defaults;

    @Override
    public Object apply(Object composer, Object force) {
        Validator.INSTANCE.IconActionRow(this.icon, this.label, this.testTag, this.enabled, this.onClick, (Scope) composer,
                OffsetPacker.updateChangedFlags(1), this.defaults);
        return kotlin.Unit.INSTANCE;
    }
}
