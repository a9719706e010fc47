/*
 * Works on longs that pack two 32-bit halves, high then low. rectOf reads both halves as float
 * bits, while sizeOf reads int halves and repacks them as float bits. hasValue treats null and
 * ObservedHandle.NONE alike as absent.
 */
package unnamed;

/** Packed geometry helpers: offsets and sizes packed as two floats, x (high) and y (low). */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    /** A rectangle at the packed offset with the packed size. */
    public static BorderColors rectOf(long offset, long size) {
        float left = Float.intBitsToFloat((int) (offset >> 32));
        float top = Float.intBitsToFloat((int) offset);
        return new BorderColors(left, top, left + Float.intBitsToFloat((int) (size >> 32)), top + Float.intBitsToFloat((int) size));
    }

    /** The coordinates' integer size (width high, height low) as a packed float size. */
    public static long sizeOf(NodeCoordinates coordinates) {
        long size = coordinates.size();
        float width = (int) (size >> 32);
        float height = (int) size;
        // The mask stops the sign extension of a negative height's bits from overwriting the width
        // in the high half.
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 4294967295L);
    }

    public static boolean hasValue(Object payload) {
        return payload != null && payload != ObservedHandle.NONE;
    }

    public static Object valueOf(Object payload) {
        if (!hasValue(payload)) {
            throw new IllegalStateException("no value");
        }
        return payload;
    }
}
