/*
 * Runs a document check's blocking verification and returns its result from apply.
 */
package unnamed;

/**
 * The blocking part of a document check, run on the IO dispatcher: kind 1 verifies data with the
 * verifier and returns its VerificationResult.
 */
public final class SessionTaskLambda implements BinaryAction {
    public final SignedDocumentVerifier verifier;
    public final byte[] data;
    public final byte kind;

    /**
     * The completion argument is accepted but not stored.
     */
    public SessionTaskLambda(SignedDocumentVerifier verifier, byte[] data, Continuation completion, byte kind) {
        this.verifier = verifier;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object completion) {
        // Every kind runs the same verify call; scope, completion and kind are not read.
        return verifier.verify(data);
    }
}
