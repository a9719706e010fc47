/*
 * A resume step: it stores the result, sets label's sign bit while keeping its lower bits, and
 * calls owner's function again with itself as the continuation.
 */
package unnamed;

public final class ResultContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final SuspendFunction owner;

    public ResultContinuation(SuspendFunction x, Continuation continuation) {
        super(continuation);
        this.owner = x;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
