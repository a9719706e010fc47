/*
 * Holds two byte arrays and overwrites each with zeros over its full length on close. Both arrays
 * must be set before close, because each is read for its length.
 */
package unnamed;

import java.util.Arrays;

public final class SecureBuffers implements AutoCloseable {

    public byte[] primaryBuffer;
    public byte[] secondaryBuffer;
    public boolean initialized;

    @Override
    public final void close() {
        byte[] buffer = this.primaryBuffer;
        Arrays.fill(buffer, 0, buffer.length, (byte)0);
        buffer = this.secondaryBuffer;
        Arrays.fill(buffer, 0, buffer.length, (byte)0);
    }
}
