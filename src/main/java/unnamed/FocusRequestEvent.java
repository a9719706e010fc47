/*
 * Both fields start at 0 and false until whoever raises the event sets them.
 */
package unnamed;

/**
 * Focus entering or leaving a focus group: the direction it moves in (1 next, 2 previous, 3 left,
 * 4 right, 5 up, 6 down, 7 enter, 8 exit) and whether the move has been cancelled.
 */
public final class FocusRequestEvent {
    public int direction;
    public boolean cancelled;
}
