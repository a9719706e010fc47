/*
 * Continuation that stores the value it is resumed with, sets label's sign bit and calls
 * DelayHelper.awaitFirstItem again, passing itself.
 */
package unnamed;

public final class RestartableSuspend extends Continuation2 {
    public PointerInputHandlerEntry owner;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption
        label |= 0x80000000;
        return DelayHelper.awaitFirstItem(null, this);
    }

    public RestartableSuspend(Continuation completion) {
        super(completion);
    }
}
