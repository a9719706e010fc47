/*
 * A single-method callback whose result is passed as an untyped Object.
 */
package unnamed;

/**
 * Receives the outcome of a PIN-channel operation that sets the card's PINs.
 */
public interface TagCallback {
    void onResult(Object result);
}
