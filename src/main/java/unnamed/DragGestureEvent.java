package unnamed;

/** An event of a drag gesture, passed from the gesture detector to the drag handler. */
public interface DragGestureEvent {
}
