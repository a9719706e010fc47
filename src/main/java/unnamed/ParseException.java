/*
 * Unchecked parse failure that carries a message and a public errorCode; the constructor leaves
 * errorCode null, so it must be set separately if needed.
 */
package unnamed;

public final class ParseException extends RuntimeException {
    public ErrorCode2 errorCode;

    public ParseException(String message) {
        super(message);
    }
}
