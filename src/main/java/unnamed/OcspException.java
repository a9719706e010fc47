/*
 * A checked exception carrying a message and an optional reason, which stays null until set.
 */
package unnamed;

public final class OcspException extends Exception {
    public OcspError reason;

    public OcspException(String message) {
        super(message);
    }
}
