package unnamed;

/** The card or its provider refused or failed an operation; error says how. */
public final class CardAccessException extends RuntimeException {
    public ErrorCode error;

    public CardAccessException(ErrorCode error) {
        super(String.valueOf(error));
        this.error = error;
    }
}
