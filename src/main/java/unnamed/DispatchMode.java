/*
 * Enum of the two policies a channel applies when it has no room.
 */
package unnamed;

/** What a full channel does with a new element: wait for room, or drop its oldest element. */
public enum DispatchMode {
    SUSPEND,
    DROP_OLDEST
}
