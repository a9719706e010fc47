/*
 * Checked exception carrying a message and an ErrorKind field that the thrower can set after
 * construction.
 */
package unnamed;

public final class DecodeException extends Exception {
    public ErrorKind error;

    public DecodeException(String message) {
        super(message);
    }
}
