/*
 * Closing overwrites the key, IV and MAC arrays with zeros in that order; if one of them is null,
 * close throws NullPointerException and any later arrays keep their contents.
 */
package unnamed;

import java.util.Arrays;

public final class SecureBuffers2 implements AutoCloseable {
    public byte[] keyBytes;
    public byte[] ivBytes;
    public byte[] macBytes;

    @Override
    public final void close() {
        byte[] buffer = this.keyBytes;
        Arrays.fill(buffer, 0, buffer.length, (byte) 0);
        buffer = this.ivBytes;
        Arrays.fill(buffer, 0, buffer.length, (byte) 0);
        buffer = this.macBytes;
        Arrays.fill(buffer, 0, buffer.length, (byte) 0);
    }
}
