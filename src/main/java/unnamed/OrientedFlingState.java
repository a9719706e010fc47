/*
 * Accumulates a packed 2D offset, with two floats in one long: the high 32 bits hold the
 * horizontal component and the low 32 bits the vertical one. advance adds a delta and measures the
 * offset along the main axis, or by its full length when orientation is null. If that measure is
 * below the threshold, it returns a packed pair of NaNs. Otherwise it returns a result built from
 * the offset and the threshold. The stored offset keeps the full sum either way.
 */
package unnamed;

public final class OrientedFlingState {
    public Orientation orientation;
    public long offset;

    public OrientedFlingState(Orientation orientation) {
        this(orientation, 0L);
    }

    public OrientedFlingState(Orientation orientation, long offset) {
        this.orientation = orientation;
        this.offset = offset;
    }

    /**
     * Horizontal reads the high 32 bits; any other orientation, null included, reads the low 32
     * bits as float bits.
     */
    public final float mainAxisComponent(long offset) {
        int bits;
        if (orientation == Orientation.Horizontal)
            bits = (int) (offset >>> 32);
        else
            bits = (int) (offset & 0xFFFFFFFFL);
        return Float.intBitsToFloat(bits);
    }

    public static long advance(OrientedFlingState state, long delta, float burstThreshold) {
        long unpacked = PackedVector.add(state.offset, delta);
        state.offset = unpacked;

        float offsetMain;
        if (state.orientation == null)
            offsetMain = PackedVector.magnitude(unpacked);
        else
            offsetMain = Math.abs(state.mainAxisComponent(unpacked));

        // Returns two quiet NaN floats packed together when the measure is zero, is below the
        // threshold, or is itself NaN, because every comparison with NaN is false.
        if (!(offsetMain > 0f && offsetMain >= burstThreshold))
            return 0x7fc0_0000L << 32 | 0x7fc00000L;

        long base = state.offset;
        float crossAxis;

        // With no orientation, the offset's unit direction (x and y each divided by the length) is
        // scaled to the threshold and combined with the stored offset through offsetBy.
        if (state.orientation == null) {
            float _mag = PackedVector.magnitude(base);
            float dirX = Float.intBitsToFloat((int) (base >>> 32)) / _mag;
            float dirY = Float.intBitsToFloat((int) (base & 0xFFFFFFFFL)) / _mag;
            long scaled = PackedVector.withMagnitude(
                    burstThreshold,
                    (long) Float.floatToRawIntBits(dirX) << 32 | Float.floatToRawIntBits(dirY) & 0xFFFFFFFFL
            );
            return PackedVector.offsetBy(state.offset, scaled);
        }

        // Moves the main axis toward zero by the threshold and keeps the cross axis. For example,
        // a horizontal offset of (30, 5) with threshold 20 gives (10, 5), and (-30, 5) gives (-10,
        // 5).
        float mainAxis = state.mainAxisComponent(base);
        float sign = Math.signum(state.mainAxisComponent(state.offset));
        float newMainAxis = mainAxis - sign * burstThreshold;

        crossAxis = (state.orientation == Orientation.Horizontal)
                ? Float.intBitsToFloat((int) (base & 0xFFFFFFFFL))
                : Float.intBitsToFloat((int) (base >>> 32));

        if (state.orientation == Orientation.Horizontal)
            return (long) Float.floatToRawIntBits(newMainAxis) << 32 | Float.floatToRawIntBits(crossAxis) & 0xFFFFFFFFL;
        else
            return (long) Float.floatToRawIntBits(crossAxis) << 32 | Float.floatToRawIntBits(newMainAxis) & 0xFFFFFFFFL;
    }
}
