/*
 * Reads an input stream into a byte array, either to its end or for a fixed count, looping because
 * one read may return fewer bytes than asked.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {
    private IoUtils() {
    }

    // Every byte left in the stream (for a zip stream, left in its current entry).
    public static byte[] readAll(InputStream stream) throws IOException {
        // The buffer starts at 8192 bytes, or larger when available() already reports more, which
        // cuts copying as the output grows.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(8192, stream.available()));
        byte[] buffer = new byte[8192];
        int count;
        // read blocks until it returns at least one byte or -1, so the loop ends only at end of
        // stream.
        while ((count = stream.read(buffer)) >= 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    // Exactly length bytes from the stream; a stream that ends before them is a format error.
    public static byte[] readBytes(InputStream stream, int length) throws IOException {
        // A length of 0 returns an empty array without reading; a negative length fails when the
        // array is made.
        byte[] buffer = new byte[length];
        int offset = 0;
        while (offset < length) {
            int count = stream.read(buffer, offset, length - offset);
            // A stream that ends at offset 10 of 16 throws here, and the bytes already read are
            // dropped.
            if (count < 0) {
                throw new IllegalStateException("Not enough bytes to read: " + length);
            }
            offset += count;
        }
        return buffer;
    }
}
