/*
 * Appends int rectangles to a growable long array, packing each rectangle into two longs.
 */
package unnamed;

import java.util.Arrays;

/**
 * Packed int rectangles, two longs each: (left, top) and (right, bottom), x in the high 32 bits.
 */
public final class BoundsArray {
    public Object values = new long[16];
    public int size;

    public int add(int left, int top, int right, int bottom) {
        long[] packed = (long[]) this.values;
        // Capacity doubles when two more slots don't fit, going from 16 to 32.
        if (this.size + 2 > packed.length) {
            packed = Arrays.copyOf(packed, packed.length * 2);
            this.values = packed;
        }
        int index = this.size;
        packed[index] = (long) left << 32 | top & 0xffffffffL;
        packed[index + 1] = (long) right << 32 | bottom & 0xffffffffL;
        this.size += 2;
        // Returns the index of the rectangle's first long; its second long is at index + 1.
        return index;
    }
}
