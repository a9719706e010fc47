/*
 * Continuation for a suspending call. On resume it stores the result, sets the sign bit of state
 * and calls SuspendHelper.suspend again with itself, then reports suspension.
 */
package unnamed;

public final class SuspendCall extends Continuation2 {
    public Object result;
    public int state;

    public SuspendCall(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        SuspendHelper.suspend(null, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
