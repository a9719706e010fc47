/*
 * An enum whose only constant is COMPLETED, so a saving state can be nothing but finished.
 */
package unnamed;

/** How far a signing session's saving has come. */
public enum CompletionState {
    COMPLETED
}
