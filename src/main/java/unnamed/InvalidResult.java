/*
 * A VerificationResult that carries no data, offered as the shared INSTANCE.
 */
package unnamed;

public final class InvalidResult extends VerificationResult {
    public static final InvalidResult INSTANCE = new InvalidResult();
}
