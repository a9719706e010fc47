/*
 * Exposes whether a state is still active, and its HandlerList or null.
 */
package unnamed;

public interface IncompleteState {
    boolean isActive();

    HandlerList getExceptionOrNull();
}
