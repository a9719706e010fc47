/*
 * Checked exception carrying a CrlError code, with the constant's name as its message.
 */
package unnamed;

public final class CcidStatusException extends Exception {
    public final CrlError errorCode;

    public CcidStatusException(final CrlError errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }
}
