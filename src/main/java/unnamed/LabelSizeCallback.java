/*
 * Takes a measured SizeValue, multiplies its width and height by the current animation progress,
 * and writes the packed result into labelSize, so readers of that state see a size that grows from
 * zero to full.
 */
package unnamed;

/**
 * Told the measured label size (kind 1); stores it scaled by the label progress, so the outline's
 * gap opens as the label floats.
 */
public final class LabelSizeCallback implements Transformer {
    public final byte kind;
    public TransitionAnimation progress;
    public MutableState labelSize;

    public LabelSizeCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object size) {
        SizeValue measured = (SizeValue) size;
        float fraction = ((Number) this.progress.getValue()).floatValue();
        float width = measured.width() * fraction;
        float height = measured.height() * fraction;
        // Width goes in the high 32 bits and height in the low 32, as raw float bits; the mask
        // keeps the height's sign bit out of the high half. Example: 100 x 20 at progress 0.5
        // stores 50 x 10.
        this.labelSize.setValue(SizeValue.box((long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL));
        return kotlin.Unit.INSTANCE;
    }
}
