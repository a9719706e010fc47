/*
 * Holds a trailer array and a digest for one session, and zeroes the trailer when closed.
 */
package unnamed;

import java.util.Arrays;

/** The trailer and digest that values are built from in one signature session. */
public final class SerialSession implements AutoCloseable {
    public final byte[] trailer;
    public final DigestHandle digest;
    public boolean closed;

    public SerialSession(byte[] trailer, DigestHandle digest) {
        this.trailer = trailer;
        this.digest = digest;
    }

    @Override
    public void close() {
        // Closing twice is harmless: only the first call wipes. The trailer array is wiped in
        // place, so anyone sharing that array sees zeros; the digest is left untouched.
        if (!closed) {
            closed = true;
            Arrays.fill(trailer, (byte) 0);
        }
    }
}
