/*
 * Gives the unsigned verification result as one shared instance with no state.
 */
package unnamed;

public final class UnsignedResult extends VerificationResult {
    public static final UnsignedResult INSTANCE = new UnsignedResult();
}
