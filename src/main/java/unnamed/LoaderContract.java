/*
 * Single-method interface; the result arrives through the callback, not as a return value.
 */
package unnamed;

/**
 * Loads the emoji metadata and reports the result to the callback.
 */
public interface LoaderContract {
    void load(LoadCallback callback);
}
