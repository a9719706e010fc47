/*
 * Keeps the given array without copying it, so close zeroes the caller's array as well; the closed
 * flag makes a second close do nothing.
 */
package unnamed;

import java.util.Arrays;

/** A PDF picked for export, read into memory: its display name and bytes; close wipes the bytes. */
public final class SelectedPdf implements AutoCloseable {
    public final String name;
    public final byte[] pdf;
    public boolean closed;

    public SelectedPdf(String name, byte[] pdf) {
        this.name = name;
        this.pdf = pdf;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (!closed) {
            Arrays.fill(pdf, (byte) 0);
            closed = true;
        }
    }
}
