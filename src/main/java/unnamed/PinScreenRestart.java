/*
 * Holds one PinScreen call's arguments in fields so the composition can run it again; apply uses
 * the composer it is given, ignores force, and passes updateChangedFlags(1) as the changed mask.
 */
package unnamed;

/** Recomposes PinScreensKt.PinScreen with the arguments of its last run. */
public final class PinScreenRestart implements BinaryAction {
    public PinScreenState state;
    public boolean enabled;
    public MetadataRepo source;
    public String label;
    public BinaryAction content;
    public Action trailingIcon;

    @Override
    public Object apply(Object composer, Object force) {
        PinScreensKt.PinScreen(state, enabled, source, label, content, trailingIcon, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
