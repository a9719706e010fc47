/*
 * Stateless drag event, so one shared instance serves every cancellation.
 */
package unnamed;

/** The drag was cancelled before its pointer went up. */
public final class DragCancelled implements DragGestureEvent {
    public static final DragCancelled INSTANCE = new DragCancelled();
}
