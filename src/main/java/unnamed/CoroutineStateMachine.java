/*
 * Continuation frame for a suspending channel collection: its fields keep locals across
 * suspension. Resuming stores the result, sets the sign bit of labelState, and re-enters
 * UtilityFunctions.collectChannel with this frame.
 */
package unnamed;

public final class CoroutineStateMachine extends Continuation2 {
    public MessageChannel scope;
    public SuspendFunction spec;
    public MessageIterator interceptor;
    public boolean started;
    public Object result;
    public int labelState;

    public CoroutineStateMachine(Continuation uCont) {
        super(uCont);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        Object v = UtilityFunctions.collectChannel(null, null, false, this);
        return v;
    }
}
