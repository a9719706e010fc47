/*
 * A continuation frame that keeps saved locals for a suspend call of ResumableOwner. invokeSuspend
 * stores the resumed value, sets the sign bit of flags, and re-enters the owner with this frame.
 */
package unnamed;

public final class ResumeContinuation extends Continuation2 {

    public final ResumableOwner owner;

    public Object[] values;

    public Object pendingValue;

    public BorderColors result;

    public int size;

    public int offset;

    public int flags;

    public ResumeContinuation(ResumableOwner resumableOwner, Continuation2 continuation) {
        super(continuation);
        this.owner = resumableOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pendingValue = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend(null, this);
    }
}
