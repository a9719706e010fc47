/*
 * A mutable holder of one SignedPdfDocument; the field starts null.
 */
package unnamed;

/** One signed document of a batch, waiting to be saved. */
public final class AsyncResult {
    public SignedPdfDocument document;
}
