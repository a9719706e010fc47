/*
 * A single-method interface, so a lambda can receive each accepted direction.
 */
package unnamed;

/** Receives the direction of each fling a swipe handler accepts. */
public interface SwipeCallback {
    void dispatch(SwipeDirection direction);
}
