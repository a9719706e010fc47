/*
 * Immutable drag event sent when the pointer lifts, carrying the packed release velocity.
 */
package unnamed;

/** The drag ended with its pointer going up; velocity is packed as a PackedVector. */
public final class DragStopped implements DragGestureEvent {
    public final long velocity;

    public DragStopped(long velocity) {
        this.velocity = velocity;
    }
}
