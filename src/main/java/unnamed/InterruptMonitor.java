/*
 * A cancel handler tied to one pending prompt request of one signing provider.
 */
package unnamed;

/** Answers a pending PIN prompt with CallerInterrupted once the signing caller goes away. */
public final class InterruptMonitor implements CancelHandler {
    public final byte kind;
    public SigningProvider owner;
    public PendingPromptRequest request;

    public InterruptMonitor(byte kind) {
        this.kind = kind;
    }

    @Override
    public void cancel() {
        // owner and request must be set before cancel runs; the answer is sent under the request's
        // id.
        owner.completePending(request.id, CallerInterruptedResponse.INSTANCE);
    }
}
