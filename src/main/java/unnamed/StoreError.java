/*
 * Checked exception whose only data is its message string.
 */
package unnamed;

/**
 * A failure of the settings store, named by its message: MALFORMED or UNAVAILABLE.
 */
public final class StoreError extends Exception {
    public StoreError(String message) {
        super(message);
    }
}
