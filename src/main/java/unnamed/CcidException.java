/*
 * Checked exception whose code and detail are set after construction; the constructor takes only
 * the message.
 */
package unnamed;

/**
 * A USB reader whose descriptors do not describe a usable CCID interface: the reason code and
 * the descriptor values it was judged on.
 */
public final class CcidException extends Exception {
    public CcidError code;
    public String detail;

    public CcidException(String message) {
        super(message);
    }
}
