package unnamed;

/**
 * What verifying a document found: no signature, an unreadable one, or the signatures.
 */
public abstract class VerificationResult {
}
