/*
 * A checked exception that keeps the caller's message and underlying cause unchanged.
 */
package unnamed;

/**
 * No timestamp could be obtained for a digest.
 */
public final class TimestampLoadException extends Exception {
    public TimestampLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
