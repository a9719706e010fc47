package unnamed;

public final class ResumableWrapper extends SuspendContinuation {
    public Object result;
    public int label;
    public final RenderLoop owner;

    public ResumableWrapper(final RenderLoop owner, final SuspendContinuation completion) {
        this.owner = owner;
        super(completion);
    }

    @Override
    public final Object resumeWith(final Object result) {
        this.result = result;
        // Setting the top bit of label marks this as a resumption, so run continues from its saved
        // state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
