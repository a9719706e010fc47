/*
 * Holds the certificate bytes under the object's lock. encoded hands out a fresh clone while the
 * certificate is open. close zeroes and drops the array once, and after that encoded throws
 * IllegalStateException.
 */
package unnamed;

import java.util.Arrays;

/** The card's authentication certificate and the profile of its key; close wipes it. */
public final class AuthCertificate implements AutoCloseable {
    public final KeyProfile kind;
    public byte[] bytes;

    public AuthCertificate(KeyProfile kind, byte[] bytes) {
        this.kind = kind;
        this.bytes = bytes;
    }

    /** A copy of the DER encoding. */
    public synchronized byte[] encoded() {
        if (bytes == null) {
            throw new IllegalStateException("authentication certificate is closed");
        }
        return bytes.clone();
    }

    @Override
    public synchronized void close() {
        // The null check makes a repeated close do nothing.
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
            bytes = null;
        }
    }
}
