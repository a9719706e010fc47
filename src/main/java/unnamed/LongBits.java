/*
 * Boxes a packed long that holds a float in its low 32 bits and a unit type in bits 32-39, and
 * formats it as sp, em or Unspecified. Equality and hash use the raw packed bits.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class LongBits {
    /**
     * Indexed by the unit-type byte: 0 is unspecified, 1 is sp and 2 is em; any larger index makes
     * unitTypeOf throw ArrayIndexOutOfBoundsException.
     */
    public static final LongBitsCompare[] UNITS = new LongBitsCompare[]{LongBitsCompare.box(0L), LongBitsCompare.box(4294967296L), LongBitsCompare.box(8589934592L)};
    public static final long UNSPECIFIED;
    public long packedValue;

    static {
        long unspecified = CryptoLayoutUtils.packFloatPair(Float.NaN, 0L);
        UNSPECIFIED = unspecified;
    }

    public static final LongBits box(long packed) {
        LongBits bits = new LongBits();
        bits.packedValue = packed;
        VarHandle.storeStoreFence();
        return bits;
    }

    public static final boolean valuesEqual(long first, long second) {
        return first == second;
    }

    public static final long unitTypeOf(long packed) {
        // Example: packed 0x141800000L gives index 1, the sp unit, and floatValueOf gives 16.0, so
        // formatUnit returns "16.0.sp".
        return UNITS[(int) ((packed & 0xff00000000L) >>> 32)].value;
    }

    public static final float floatValueOf(long packed) {
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    public static String formatUnit(long packed) {
        long unitType = unitTypeOf(packed);
        if (LongBitsCompare.valuesEqual(unitType, 0L)) {
            return "Unspecified";
        } else if (LongBitsCompare.valuesEqual(unitType, 4294967296L)) {
            float spValue = floatValueOf(packed);
            return spValue + ".sp";
        } else if (LongBitsCompare.valuesEqual(unitType, 8589934592L)) {
            float emValue = floatValueOf(packed);
            return emValue + ".em";
        } else {
            return "Invalid";
        }
    }

    @Override
    public final boolean equals(Object other) {
        long packed = this.packedValue;
        return other instanceof LongBits && packed == ((LongBits) other).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return formatUnit(this.packedValue);
    }
}
