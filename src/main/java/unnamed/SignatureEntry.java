/*
 * A mutable signer entry whose readers are expected to call ensureOpen first.
 */
package unnamed;

import java.util.ArrayList;

/** One signer of a message: its key, its chain and its certificates; once closed it can't be read. */
public final class SignatureEntry {
    public byte[] key;
    public ValueBundle chain;
    public ArrayList certificates;
    public boolean closed;

    public void ensureOpen() {
        // Once closed is true, every ensureOpen call throws IllegalStateException; nothing in this
        // class sets the flag.
        if (closed) {
            throw new IllegalStateException("signature entry is closed");
        }
    }
}
