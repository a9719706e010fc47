/*
 * Wraps a packed text range and offers static helpers that read the packed long directly, so
 * callers can work without an object. For example, (3L << 32) | 7 is start 3 and end 7. Equality,
 * hashing and text all follow the packed long alone.
 */
package unnamed;

/**
 * A text range packed in a long: start in the high 32 bits, end in the low 32 (start may be past
 * end for a reversed selection).
 */
public final class OffsetConstants {
    /**
     * Packs start 0 and end 0: a collapsed range at the very beginning.
     */
    public static final long ZERO = 0L;
    public static final int FLAGS = 0;
    public static final int stability = 0;

    public final long packedValue;

    private OffsetConstants(long packedValue) {
        this.packedValue = packedValue;
    }

    public static OffsetConstants of(long packed) {
        return new OffsetConstants(packed);
    }

    /**
     * The arithmetic shift keeps the sign of start.
     */
    public static int startOf(long range) {
        return (int) (range >> 32);
    }

    /**
     * Keeps the low 32 bits; casting back to int restores a negative end.
     */
    public static int endOf(long range) {
        return (int) (range & 0xffffffffL);
    }

    /**
     * Gives the ordered bounds whatever the direction; for example, start 7 and end 3 give min 3,
     * max 7 and length 4.
     */
    public static int min(long range) {
        return Math.min(startOf(range), endOf(range));
    }

    public static int max(long range) {
        return Math.max(startOf(range), endOf(range));
    }

    public static boolean isCollapsed(long range) {
        return startOf(range) == endOf(range);
    }

    public static int length(long range) {
        return max(range) - min(range);
    }

    /**
     * A plain long comparison: the same start and end always pack to the same long.
     */
    public static boolean rangesEqual(long first, long second) {
        return first == second;
    }

    public static boolean isEqual(long first, long second) {
        return first == second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OffsetConstants && ((OffsetConstants) other).packedValue == this.packedValue;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public String toString() {
        // Prints start then end as stored, so a reversed range prints as TextRange(7, 3).
        return "TextRange(" + startOf(this.packedValue) + ", " + endOf(this.packedValue) + ")";
    }

    /** Whether range equals the range held by other; false when other is null. */
    public static boolean matches(long range, OffsetConstants other) {
        return other != null && other.packedValue == range;
    }

    /** Whether the range runs backwards (start after end). */
    public static boolean isReversed(long range) {
        return startOf(range) > endOf(range);
    }

    /**
     * Wraps the range once so toString can be reused.
     */
    public static String format(long range) {
        return of(range).toString();
    }
}
