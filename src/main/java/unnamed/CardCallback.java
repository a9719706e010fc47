package unnamed;

/**
 * Receives the outcome of a card command.
 */
public interface CardCallback {
    void onResult(CardResponse result);
}
