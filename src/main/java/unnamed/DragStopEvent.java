/*
 * Interaction event pairing a stop with the start event it ends.
 */
package unnamed;

/**
 * The drag origin ended.
 */
public final class DragStopEvent implements InteractionEvent {
    public final DragStartEvent origin;

    public DragStopEvent(DragStartEvent origin) {
        this.origin = origin;
    }
}
