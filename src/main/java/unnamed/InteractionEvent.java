package unnamed;

/**
 * Something a user does with a component (hover, focus, press, drag); an end event names the start
 * event it ends as its origin.
 */
public interface InteractionEvent {
}
