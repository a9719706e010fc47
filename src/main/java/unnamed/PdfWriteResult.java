/*
 * nextObjectNumber is one past the last number used, the number the next batch of objects should
 * start from.
 */
package unnamed;

import java.util.ArrayList;

/** Objects written to a PDF update: their references ("n g R") and the next free object number. */
public final class PdfWriteResult {
    public final ArrayList references;
    public final int nextObjectNumber;

    public PdfWriteResult(ArrayList references, int nextObjectNumber) {
        this.references = references;
        this.nextObjectNumber = nextObjectNumber;
    }
}
