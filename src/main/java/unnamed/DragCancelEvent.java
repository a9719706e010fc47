/*
 * Interaction event pairing a cancellation with the start event it ends.
 */
package unnamed;

/**
 * The drag origin was cancelled.
 */
public final class DragCancelEvent implements InteractionEvent {
    public final DragStartEvent origin;

    public DragCancelEvent(DragStartEvent origin) {
        this.origin = origin;
    }
}
