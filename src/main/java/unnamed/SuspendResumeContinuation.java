/*
 * Continuation that records the resumed result, sets the sign bit of label while keeping its lower
 * bits, and re-enters owner.execute with itself. It always returns COROUTINE_SUSPENDED to its
 * caller.
 */
package unnamed;

public final class SuspendResumeContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final Resumer owner;

    public SuspendResumeContinuation(Resumer owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int label = this.label | Integer.MIN_VALUE;
        this.label = label;
        this.owner.execute(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
