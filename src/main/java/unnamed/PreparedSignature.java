/*
 * Wraps a signed PDF for verification. signedBytes hashes the document's signed ranges, and verify
 * copies the content into a VerifiedDocument along with the given timestamps. close zeroes the
 * content and closes the handle. After close, signedBytes and verify both throw
 * IllegalStateException.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * A signed PDF ready for verification: the document (handle), its signed byte ranges and the
 * content digest those ranges must match.
 */
public final class PreparedSignature implements AutoCloseable {
    public SignedPdfDocument handle;
    /**
     * Read as pairs of offset and length; a trailing odd entry is ignored by the loop in
     * signedBytes.
     */
    public int[] byteRange;
    public byte[] content;
    public boolean closed;

    /** SHA-256 over the signed byte ranges of the document. */
    public byte[] signedBytes() throws NoSuchAlgorithmException {
        if (this.closed) {
            throw new IllegalStateException("prepared qualified PDF signature is closed");
        }
        byte[] document = this.handle.bytes;
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // Example: for byteRange {0, 100, 200, 50} the digest covers bytes 0 to 99, then bytes 200
        // to 249.
        for (int i = 0; i + 1 < this.byteRange.length; i += 2) {
            digest.update(document, this.byteRange[i], this.byteRange[i + 1]);
        }
        return digest.digest();
    }

    public VerifiedDocument verify(List timestamps) {
        if (this.closed) {
            throw new IllegalStateException("prepared qualified PDF signature is closed");
        }
        VerifiedDocument document = new VerifiedDocument();
        // A fresh copy, so the zeroing done by close does not wipe the content of a document
        // already returned.
        document.content = Arrays.copyOf(this.content, this.content.length);
        document.timestamps = timestamps;
        return document;
    }

    @Override
    public void close() {
        // The guard makes close idempotent: a second call neither zeroes again nor closes the
        // handle twice.
        if (!this.closed) {
            this.closed = true;
            if (this.content != null) {
                Arrays.fill(this.content, (byte) 0);
            }
            this.handle.close();
        }
    }
}
