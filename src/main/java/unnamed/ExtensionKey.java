/*
 * Gives a byte array content-based equality and hashing for use as a set key; the bytes must not
 * change once the key is stored.
 */
package unnamed;

import java.util.Arrays;

/**
 * An encoded OID as a set key: equal when the bytes are equal.
 */
public final class ExtensionKey {
    public byte[] bytes;

    @Override
    public boolean equals(Object other) {
        return other instanceof ExtensionKey && Arrays.equals(bytes, ((ExtensionKey) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
