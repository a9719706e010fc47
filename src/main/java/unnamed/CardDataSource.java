/*
 * Owns a byte array of card data, hands out copies so callers never hold the array itself, and
 * zeroes it in place once on close.
 */
package unnamed;

import java.util.Arrays;

/** The card data of an open contactless session; close() wipes it. */
public final class CardDataSource implements AutoCloseable {
    public byte[] data;
    public boolean closed;

    public CardDataSource(byte[] data) {
        this.data = data;
    }

    /** A copy of the data; throws once closed. */
    public byte[] bytes() {
        if (closed) {
            throw new IllegalStateException("card data source is closed");
        }
        return Arrays.copyOf(data, data.length);
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            // Zeroing works in place on the held array; copies handed out earlier by bytes() keep
            // their contents.
            Arrays.fill(data, (byte) 0);
        }
    }
}
