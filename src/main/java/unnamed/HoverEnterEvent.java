package unnamed;

/**
 * The pointer came over a component.
 */
public final class HoverEnterEvent implements InteractionEvent {
}
