package unnamed;

/**
 * Continuation that stores the value it is resumed with and re-enters
 * [ReaderScope.tryAwait].
 */
public final class ResultContinuation2 extends Continuation2 {
    public final ReaderScope owner;
    public Object result;
    public int label;
    public boolean started;

    public ResultContinuation2(final ReaderScope owner, final Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The high bit of label marks a resumed call for tryAwait.
        this.label |= 1 << 31;
        return owner.tryAwait(false, this);
    }
}
