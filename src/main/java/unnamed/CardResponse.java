package unnamed;

/**
 * The outcome of a card operation: a success holding its value, or a failure holding its kind.
 */
public interface CardResponse {
}
