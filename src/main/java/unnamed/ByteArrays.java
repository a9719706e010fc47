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
}
