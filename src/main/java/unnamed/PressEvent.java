package unnamed;

/**
 * A component was pressed.
 */
public final class PressEvent implements InteractionEvent {
}
