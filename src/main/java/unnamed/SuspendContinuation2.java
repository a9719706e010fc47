/*
 * Continuation that saves the resumed result and then calls SuspendCalls.call with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends Continuation2 {
    public Object result;

    public PointerEventPass pass;

    public PointerInputHandlerEntry entry;

    public boolean active;

    public int label;

    public SuspendContinuation2(Continuation objectContinuation) {
        super(objectContinuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set before SuspendCalls.call is invoked with this continuation
        // and null or false for the other arguments.
        this.label |= 0x80000000;
        Object objD = SuspendCalls.call(null, false, null, this);

        return objD;
    }
}
