package unnamed;

public final class pl0 extends JobListenerNode {
    public final StateJob i;
    public final SelectCallback h;

    public pl0(StateJob job, SelectCallback callback) {
        super();
        this.i = job;
        this.h = callback;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    /**
     * On completion, passes the job's current state to the callback, unwrapped unless it is a
     * FailedState.
     */
    @Override
    public final void onCancellation(Throwable throwable) {
        StateJob job = this.i;
        Object localState = job.getState();
        Object result = !(localState instanceof FailedState) ? NodeUtils.unwrapState(localState) : localState;
        this.h.onSelected(job, result);
    }
}
