/*
 * Accumulates records in an in-memory stream; seal writes only the 32-byte digest of its data, as
 * one more record.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Writes a message as length-prefixed records; a sealed record is followed by its SHA-256 digest. */
public final class MessageWriter {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void append(byte[] data) {
        int length = data.length;
        // write(int) keeps the low eight bits, so these four writes give the length big-endian:
        // 300 becomes 00 00 01 2C.
        out.write(length >>> 24);
        out.write(length >>> 16);
        out.write(length >>> 8);
        out.write(length);
        out.write(data, 0, length);
    }

    public void seal(byte[] data) throws SigningException {
        try {
            append(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked lookup failure into SigningException.
            throw new SigningException("SHA-256 is not available");
        }
    }
}
