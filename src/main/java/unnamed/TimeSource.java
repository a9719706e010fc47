/*
 * A clock abstraction; callers get the current time as an untyped object.
 */
package unnamed;

/**
 * The clock the validation-material collector reads; now() gives an Instant.
 */
public interface TimeSource {
    Object now();
}
