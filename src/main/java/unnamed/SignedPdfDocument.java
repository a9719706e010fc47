/*
 * Owns a signed PDF's bytes until close. bytes() hands out copies that close does not touch.
 */
package unnamed;

import java.util.Arrays;

/** A signed PDF ready to be saved; close wipes its bytes. */
public final class SignedPdfDocument implements AutoCloseable {
    public byte[] bytes;
    public boolean closed;

    @Override
    public void close() {
        if (!closed) {
            // close runs only once. After it, bytes() throws, while toString still reports the
            // length.
            Arrays.fill(bytes, (byte) 0);
            closed = true;
        }
    }

    @Override
    public String toString() {
        return "SignedPdfDocument(size=" + bytes.length + ", closed=" + closed + ")";
    }

    /** A copy of the document bytes. */
    public byte[] bytes() {
        if (closed) {
            throw new IllegalStateException("signed PDF is closed");
        }
        return Arrays.copyOf(bytes, bytes.length);
    }
}
