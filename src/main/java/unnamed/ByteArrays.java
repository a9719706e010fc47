/*
 * Static array helpers for zero-filling arrays, copying ranges, concatenating, searching and
 * formatting bytes as text. The copyInto overloads that take a mask fill in default arguments bit
 * by bit. The rest are thin wrappers around System.arraycopy or Arrays that return the
 * destination.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrays {
    /**
     * Zeroes every byte in place; a null array throws.
     */
    public static void wipe(byte[] bytes) {
        Arrays.fill(bytes, (byte) 0);
    }


    // Copies source[start, end) into destination at destinationOffset.
    public static char[] copyInto(char[] source, char[] destination, int destinationOffset, int start, int end) {
        // Copies end - start elements, so an end before start gives a negative length and throws.
        System.arraycopy(source, start, destination, destinationOffset, end - start);
        return destination;
    }

    public static Boolean elementOrNull(boolean[] values, int index) {
        // An index that is negative or past the end gives null instead of throwing.
        return index >= 0 && index < values.length ? values[index] : null;
    }

    /** The bytes as text, each written by the formatter. */
    public static String toHex(byte[] bytes, ByteFormatter formatter) {
        // The initial capacity assumes two characters per byte; a formatter that writes more only
        // makes the builder grow.
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(formatter.apply(b));
        }
        return text.toString();
    }


    public static byte[] copyRange(byte[] source, int from, int to) {
        // Unlike copyOfRange below, a to beyond the length pads the copy with zeros.
        return Arrays.copyOfRange(source, from, to);
    }


    public static void wipe(char[] chars) {
        Arrays.fill(chars, '\0');
    }

    public static byte[] copyOfRange(byte[] bytes, int fromIndex, int toIndex) {
        // toIndex past the end is rejected here, where Arrays.copyOfRange would pad the copy with
        // zeros.
        if (toIndex > bytes.length) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + bytes.length + ").");
        }
        return Arrays.copyOfRange(bytes, fromIndex, toIndex);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        // copyOf sizes the result and copies first into it, then second fills the tail: [1,2] and
        // [3] give [1,2,3].
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    // The index of the first element equal to element, or -1.
    public static int indexOf(Object[] elements, Object element) {
        for (int i = 0; i < elements.length; i++) {
            // Objects.equals lets a null element match null.
            if (java.util.Objects.equals(elements[i], element)) {
                return i;
            }
        }
        return -1;
    }

    // Copies source[start, end) into destination at destinationOffset.
    public static Object[] copyInto(Object[] source, Object[] destination, int destinationOffset, int start, int end) {
        System.arraycopy(source, start, destination, destinationOffset, end - start);
        return destination;
    }

    // copyInto with defaulted arguments: mask bit 2 sets destinationOffset 0, bit 4 start 0, bit 8 end source.length.
    public static byte[] copyInto(byte[] source, byte[] destination, int destinationOffset, int start, int end, int mask) {
        int offset = (mask & 2) != 0 ? 0 : destinationOffset;
        int from = (mask & 4) != 0 ? 0 : start;
        int to = (mask & 8) != 0 ? source.length : end;
        // Mask 12 copies the whole source to destinationOffset, and mask 14 copies it to index 0.
        System.arraycopy(source, from, destination, offset, to - from);
        return destination;
    }

    // Copies source[start, end) to the front of destination; mask bit 4 sets start 0, bit 8 end source.length.
    public static Object[] copyIntoDefault(Object[] source, Object[] destination, int start, int end, int mask) {
        int from = (mask & 4) != 0 ? 0 : start;
        int to = (mask & 8) != 0 ? source.length : end;
        System.arraycopy(source, from, destination, 0, to - from);
        return destination;
    }

    // Copies source from start to its end into destination; mask bit 2 sets destinationOffset 0, bit 4 start 0.
    public static int[] copyInts(int[] source, int[] destination, int destinationOffset, int start, int mask) {
        int offset = (mask & 2) != 0 ? 0 : destinationOffset;
        int from = (mask & 4) != 0 ? 0 : start;
        // The length always runs to the source's end: starting at 2 in a 5-element source, 3 ints
        // are copied.
        System.arraycopy(source, from, destination, offset, source.length - from);
        return destination;
    }

    public static long[] copyLongs(long[] source, long[] destination, int destinationOffset, int start, int end) {
        // No defaults here: all five arguments are used as given.
        System.arraycopy(source, start, destination, destinationOffset, end - start);
        return destination;
    }
}
