package unnamed;

/** Recomposes PinScreensKt.Caption with the arguments of its last run. */
public final class CaptionCapture implements BinaryAction {
    public final byte kind;
    public String text;
    public String subtitle;
    public int changedFlags;

    public CaptionCapture(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        PinScreensKt.Caption(text, subtitle, (Scope) composer, OffsetPacker.updateChangedFlags(changedFlags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
