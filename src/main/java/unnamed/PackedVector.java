package unnamed;

/**
 * A 2D offset packed into a long: x's float bits in the high 32 bits, y's in the low 32.
 */
public final class PackedVector {
    public static final long UNSPECIFIED = 0x7FC000007FC00000L;

    /**
     * Example: x 1.25 and y -3 give "Offset(1.3, -3.0)"; the unspecified offset gives
     * "Offset.Unspecified".
     */
    public static String format(long packed) {
        if (packed == UNSPECIFIED) {
            return "Offset.Unspecified";
        }
        float x = Float.intBitsToFloat((int) (packed >>> 32));
        float y = Float.intBitsToFloat((int) packed);
        return "Offset(" + DelayHelper.formatRounded(x) + ", " + DelayHelper.formatRounded(y) + ')';
    }
}
