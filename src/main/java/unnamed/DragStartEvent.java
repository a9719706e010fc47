package unnamed;

/**
 * A drag of a component started.
 */
public final class DragStartEvent implements InteractionEvent {
}
