/*
 * Holds document bytes and a timestamp. read works only while the document is open and returns a
 * fresh copy of the request's data, not of bytes, so changes the caller makes never reach the
 * request. close can be called more than once and zeroes bytes in place, so anyone sharing that
 * array sees zeros.
 */
package unnamed;

import java.util.Arrays;

/**
 * A signed document opened for verification, with the timestamp of its signature. read answers
 * an ArchiveRequest with a copy of the archive it names. Closing wipes the document bytes.
 */
public final class OpenedDocument implements AutoCloseable {
    public byte[] bytes;
    public TimestampToken timestamp;
    public boolean closed;

    public Object read(ArchiveRequest request) {
        if (this.closed) {
            throw new IllegalStateException("opened document is closed");
        }
        byte[] data = request.data;
        return Arrays.copyOf(data, data.length);
    }

    @Override
    public void close() {
        if (!this.closed) {
            this.closed = true;
            if (this.bytes != null) {
                Arrays.fill(this.bytes, (byte) 0);
            }
        }
    }
}
