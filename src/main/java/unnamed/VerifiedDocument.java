/*
 * Holds verified content and timestamps until closed. The closed flag makes close act only once,
 * and that first close zeroes content in place when it is present.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Document content whose signature and timestamps verified. Closing wipes the content.
 */
public final class VerifiedDocument implements AutoCloseable {
    public byte[] content;
    public List timestamps;
    public boolean closed;

    @Override
    public void close() {
        if (!this.closed) {
            this.closed = true;
            if (this.content != null) {
                Arrays.fill(this.content, (byte) 0);
            }
        }
    }
}
