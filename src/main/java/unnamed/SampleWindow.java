/*
 * An immutable pointer sample that packs two movement floats into one long. merge adds two
 * samples' movements component by component and keeps the later timestamp, so folding merge over a
 * run of samples gives their total movement.
 */
package unnamed;

/** A pointer sample: its time (tag, ms) and its movement (packed, x and y as float bits). */
public final class SampleWindow {
    public final long tag;
    public final long packed;

    public SampleWindow(long tag, long packed) {
        this.tag = tag;
        this.packed = packed;
    }

    /** The movement of this sample and the next one together, at the next one's time. */
    public SampleWindow merge(SampleWindow next) {
        // x is in the high 32 bits and y in the low 32. The low half is masked when packing so
        // that a negative y's sign-extended bits do not overwrite x. For example, x of 1.5 plus
        // 2.0 gives 3.5.
        float x = Float.intBitsToFloat((int) (packed >> 32)) + Float.intBitsToFloat((int) (next.packed >> 32));
        float y = Float.intBitsToFloat((int) packed) + Float.intBitsToFloat((int) next.packed);
        return new SampleWindow(next.tag, ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 4294967295L));
    }
}
