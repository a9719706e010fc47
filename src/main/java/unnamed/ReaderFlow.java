/*
 * Computes one value lazily; because getValue is synchronized, concurrent first reads run the
 * initializer only once.
 */
package unnamed;

/** A value made by its initializer on first read, then kept. */
public final class ReaderFlow {
    private Action initializer;
    private Object value;

    public ReaderFlow(Action initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            // The initializer is cleared only after a normal return, so one that throws is tried
            // again on the next read.
            initializer = null;
        }
        return value;
    }
}
