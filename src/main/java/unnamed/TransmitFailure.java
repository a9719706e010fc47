/*
 * A failure outcome carrying a CCID error kind; error starts null.
 */
package unnamed;

public final class TransmitFailure implements TransmitResult {
    public CcidErrorKind error;
}
