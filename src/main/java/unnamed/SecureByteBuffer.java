/*
 * Closing overwrites the key array with zeros in place; a null array makes close throw
 * NullPointerException.
 */
package unnamed;

import java.util.Arrays;

public final class SecureByteBuffer implements Wipeable {
    public byte[] keyBytes;

    @Override
    public final void close() {
        byte[] buffer = this.keyBytes;
        Arrays.fill(buffer, 0, buffer.length, (byte) 0);
    }
}
