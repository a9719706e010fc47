/*
 * Owns role data chosen by variant and wipes any byte array it holds once closed. tokenBytes hands
 * out copies, so callers never hold the internal array. The first close zeroes that array in
 * place, and every later tokenBytes call returns null.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A handle whose variant picks its role; variant 4 holds one general name (kind and encoded
 * bytes). close() wipes the bytes it holds.
 */
public final class SessionHandle implements AutoCloseable {
    public final byte variant;
    public Object kind;
    public Object data;
    public boolean closed;

    public SessionHandle(byte variant) {
        this.variant = variant;
    }

    @Override
    public void close() {
        // Only the first close wipes; data that is not a byte array is left as it is.
        if (!closed) {
            closed = true;
            if (data instanceof byte[]) {
                byte[] bytes = (byte[]) data;
                Arrays.fill(bytes, (byte) 0);
            }
        }
    }

    /** A copy of the token bytes this handle holds, or null when closed or holding none. */
    public byte[] tokenBytes() {
        // Returns null after close even though data still references the zeroed array.
        if (closed || !(data instanceof byte[])) {
            return null;
        }
        byte[] bytes = (byte[]) data;
        // A copy, so wiping the handle later does not clear what was returned, and changing the
        // copy does not affect the handle.
        return Arrays.copyOf(bytes, bytes.length);
    }

    public TimestampSigner signer;
    public List connections;
}
