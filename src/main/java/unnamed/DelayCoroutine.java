/*
 * The resumable frame of a suspending wait. Its label and result carry state between calls.
 */
package unnamed;

/** The frame of Asn1Prefixes.delayCoroutine, a wait that only ends by failure or cancellation. */
public final class DelayCoroutine extends Continuation2 {
    public Object result;
    public int label;

    public DelayCoroutine(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The frame itself is passed to delayCoroutine, so the call sees the stored result and the
        // flagged label.
        this.result = result;
        // marks the call as a resumption
        label |= 0x80000000;
        // A resumed wait throws; the call returns only while it is still suspended.
        Asn1Prefixes.delayCoroutine(this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
