/*
 * Five reader connection states; declaration order fixes each ordinal.
 */
package unnamed;

/**
 * Where a reader connection stands: ready for a session, closed, its session material closed, in
 * a session already, or without session material.
 */
public enum ConnectionPhase {
    READY,
    CLOSED,
    ABORTED,
    IN_SESSION,
    NO_MATERIAL
}
