/*
 * Replays the last Label call from the stored text and action, then returns Unit.
 */
package unnamed;

/** Recomposes PinScreensKt.Label with the arguments of its last run. */
public final class LabelCapture implements BinaryAction {
    public final byte kind;
    public String text;
    public Action action;

    public LabelCapture(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        PinScreensKt.Label(text, action, (Scope) composer, OffsetPacker.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
