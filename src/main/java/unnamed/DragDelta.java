/*
 * Immutable drag event carrying one packed movement delta.
 */
package unnamed;

/** The pointer of a drag moved by delta, packed as a PackedVector. */
public final class DragDelta implements DragGestureEvent {
    public final long delta;

    public DragDelta(long delta) {
        this.delta = delta;
    }
}
