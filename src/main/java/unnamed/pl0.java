package unnamed;

public final class pl0 extends ml0 {
    public final StateJob i;
    public final SelectCallback h;

    public pl0(StateJob job, SelectCallback callback) {
        super();
        this.i = job;
        this.h = callback;
    }

    @Override
    public final boolean n() {
        return false;
    }

    /**
     * On completion, passes the job's current state to the callback, unwrapped unless it is a
     * FailedState.
     */
    @Override
    public final void o(Throwable throwable) {
        StateJob job = this.i;
        Object localState = job.currentState();
        Object result = !(localState instanceof FailedState) ? NodeUtils.unwrapState(localState) : localState;
        this.h.onSelected(job, result);
    }
}
