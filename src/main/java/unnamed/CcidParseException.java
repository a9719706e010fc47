/*
 * Checked exception for an invalid CCID reply; reason holds the same text as the message.
 */
package unnamed;

/**
 * A reply that is not a valid CCID message for the command sent.
 */
public final class CcidParseException extends Exception {
    public final String reason;

    public CcidParseException(String reason) {
        super(reason);
        this.reason = reason;
    }
}
