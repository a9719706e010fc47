/*
 * Validation and copying happen inside try, and the finally always zeroes the caller's array,
 * whether a result or null is returned.
 */
package unnamed;

import java.util.Arrays;

/** Reads the 5-byte session header of a connect answer; null when it is malformed. */
public final class HeaderParser {

    public static ClosedResult parse(byte[] bytes) {
        try {
            // Byte 1 must be 0 or 1; the other four bytes are not checked.
            if (bytes.length != 5 || (bytes[1] != 0 && bytes[1] != 1)) {
                return null;
            }
            ClosedResult result = new ClosedResult();
            result.header = Arrays.copyOf(bytes, bytes.length);
            return result;
        } finally {
            Arrays.fill(bytes, (byte) 0);
        }
    }
}
