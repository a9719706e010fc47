package unnamed;

import java.util.Arrays;

public final class ByteArrays {
    public static void wipe(byte[] bytes) {
        Arrays.fill(bytes, (byte) 0);
    }

    public static void wipe(char[] chars) {
        Arrays.fill(chars, '\0');
    }


    // Copies source[start, end) into destination at destinationOffset.
    public static char[] copyInto(char[] source, char[] destination, int destinationOffset, int start, int end) {
        System.arraycopy(source, start, destination, destinationOffset, end - start);
        return destination;
    }

    public static Boolean elementOrNull(boolean[] values, int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }

    /** The bytes as text, each written by the formatter. */
    public static String toHex(byte[] bytes, ByteFormatter formatter) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(formatter.apply(b));
        }
        return text.toString();
    }

    public static byte[] copyOfRange(byte[] bytes, int fromIndex, int toIndex) {
        if (toIndex > bytes.length) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + bytes.length + ").");
        }
        return Arrays.copyOfRange(bytes, fromIndex, toIndex);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    // The index of the first element equal to element, or -1.
    public static int indexOf(Object[] elements, Object element) {
        for (int i = 0; i < elements.length; i++) {
            if (java.util.Objects.equals(elements[i], element)) {
                return i;
            }
        }
        return -1;
    }
}
