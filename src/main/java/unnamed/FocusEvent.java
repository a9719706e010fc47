package unnamed;

/**
 * A component gained focus.
 */
public final class FocusEvent implements InteractionEvent {
}
