/*
 * A callback that receives a thrown error together with its source object.
 */
package unnamed;

/**
 * Told of an error thrown while a remember event was dispatched, with the entry it came from.
 */
public interface ErrorHandler {
    void recordError(Throwable error, Object source);
}
