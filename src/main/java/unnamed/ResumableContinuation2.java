/*
 * Continuation for owner.read: on resume it stores the result, sets the top bit of label to mark
 * the resumed call, and calls read(false, this) again.
 */
package unnamed;

public final class ResumableContinuation2 extends Continuation2 {
    public final ReaderScope owner;
    public int label;
    public Object result;

    public ResumableContinuation2(ReaderScope readerScope, Continuation2 continuation2) {
        super(continuation2);
        this.owner = readerScope;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.read(false, this);
    }
}
