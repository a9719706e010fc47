/*
 * Wraps a text unit type held as a long and names it: 0 is Unspecified, 1 << 32 is Sp, 2 << 32 is
 * Em, and anything else is Invalid. equals and hashCode use the raw long, and the static helpers
 * compare two raw values the same way without boxing.
 */
package unnamed;

/**
 * The unit of a text size: 0 unspecified, 0x1_0000_0000 sp, 0x2_0000_0000 em (the bits 32..39 of
 * a packed text unit).
 */
public final class LongBitsCompare {
    public final long value;

    private LongBitsCompare(long value) {
        this.value = value;
    }

    public static LongBitsCompare box(long value) {
        return new LongBitsCompare(value);
    }

    public static boolean valuesEqual(long first, long second) {
        return first == second;
    }

    public static boolean isSame(long first, long second) {
        return first == second;
    }

    public static String describe(long type) {
        if (type == 0L) {
            return "Unspecified";
        } else if (type == 4294967296L) {
            return "Sp";
        } else if (type == 8589934592L) {
            return "Em";
        }
        return "Invalid";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LongBitsCompare && ((LongBitsCompare) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        return describe(this.value);
    }
}
