/*
 * Carries a CrlError; the exception message is the reason's enum name.
 */
package unnamed;

public final class CrlException extends Exception {
    public final CrlError reason;

    public CrlException(CrlError reason) {
        super(reason.name());
        this.reason = reason;
    }
}
