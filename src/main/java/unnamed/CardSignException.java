/*
 * Unchecked exception that carries a CardError; its message is the error's string form.
 */
package unnamed;

public final class CardSignException extends RuntimeException {
    public final CardError error;

    public CardSignException(CardError error) {
        super(String.valueOf(error));
        this.error = error;
    }
}
