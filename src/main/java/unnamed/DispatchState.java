/*
 * Two-valued forwarding decision, fixed for a gesture at its down event.
 */
package unnamed;

/**
 * Whether the touch events of a gesture go on to an Android view, decided at its down event.
 */
public enum DispatchState {
    Dispatching,
    NotDispatching
}
