/*
 * Holds the state target that a state update changes.
 */
package unnamed;

/**
 * The receiver of a state update: the target whose counts it changes.
 */
public final class UpdateScope {
    public StateTarget target;
}
