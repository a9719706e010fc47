/*
 * Replays PinScreensKt.ActionButton. The fields hold the label, description, both actions and
 * change flags of its last call, and apply calls it again with them on the composer it is given.
 * Bit 1 of changedFlags is set before the flags go through OffsetPacker.updateChangedFlags.
 */
package unnamed;

/** Recomposes PinScreensKt.ActionButton with the arguments of its last run. */
public final class ActionButtonCapture implements BinaryAction {
    public final byte kind;
    public String label;
    public String description;
    public Action primaryAction;
    public Action secondaryAction;
    public int changedFlags;

    public ActionButtonCapture(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        PinScreensKt.ActionButton(label, description, primaryAction, secondaryAction, (Scope) composer,
                OffsetPacker.updateChangedFlags(changedFlags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
