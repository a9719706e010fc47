/*
 * Continuation that stores the resumed result and re-enters the owner's run with null and itself.
 * The sign bit of label is set on each resumption while its lower bits are kept.
 */
package unnamed;

public final class ResumableWrapper extends Continuation2 {
    public Object result;
    public int label;
    public final RenderLoop owner;

    public ResumableWrapper(final RenderLoop owner, final Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the top bit; for example, label 2 becomes
        // -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
