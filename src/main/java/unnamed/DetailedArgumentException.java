package unnamed;

/**
 * An {@link IllegalArgumentException} that can carry an {@link ErrorDetail}.
 */
public final class DetailedArgumentException extends IllegalArgumentException {
    /**
     * Set by whoever throws the exception; it can be null.
     */
    public ErrorDetail detail;

    public DetailedArgumentException(String s) {
        super(s);
    }
}
