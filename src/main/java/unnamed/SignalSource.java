/*
 * Exposes an optional MessageChannel that callers must check for null.
 */
package unnamed;

/**
 * Something that may hold a channel to signal; getSink is null while there is none.
 */
public interface SignalSource {
    MessageChannel getSink();
}
