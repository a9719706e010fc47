/*
 * Checks that an int lies in 0..255 and narrows it to a byte; example: 200 becomes byte -56.
 */
package unnamed;

public final class UnsignedBytes {
    public static byte checkByte(int value) {
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException("not an unsigned byte: " + value);
        }
        return (byte) value;
    }
}
