/*
 * Declares a single method, so a lambda can implement it.
 */
package unnamed;

/**
 * Hands the card's certificate source to the callback, or null when no card can give it.
 */
public interface CardReaderCallback {
    void onResult(Transformer callback);
}
