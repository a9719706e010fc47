package unnamed;

/**
 * The default action a text field runs when the input method sends an action it has no handler
 * for.
 */
public interface ActionCallback extends Action {
}
