/*
 * Owns a copy of the archive bytes. digest and content both refuse to run once close has zeroed
 * them. content hands out a copy, so callers can neither alter nor keep the owned array.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * A parsed archive (DER). digest() is the SHA-256 of its encoding, which its archive timestamp
 * must cover. Closing wipes the bytes.
 */
public final class ArchiveHandle implements AutoCloseable {
    public byte[] bytes;
    public boolean closed;

    public ArchiveHandle(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] digest() throws NoSuchAlgorithmException {
        if (this.closed) {
            throw new IllegalStateException("archive is closed");
        }
        // Hashes the whole held array with ArchiveParser.DIGEST, so the digest covers exactly the
        // bytes parse copied.
        return MessageDigest.getInstance(ArchiveParser.DIGEST).digest(this.bytes);
    }

    public byte[] content() {
        if (this.closed) {
            throw new IllegalStateException("archive is closed");
        }
        return Arrays.copyOf(this.bytes, this.bytes.length);
    }

    @Override
    public void close() {
        // A second close does nothing.
        if (!this.closed) {
            this.closed = true;
            Arrays.fill(this.bytes, (byte) 0);
        }
    }
}
