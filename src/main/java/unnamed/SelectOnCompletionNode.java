/*
 * A job listener that reports its job's final state to a select callback. It is not cancellable,
 * so it stays registered until the job completes.
 */
package unnamed;

public final class SelectOnCompletionNode extends JobListenerNode {
    public final StateJob job;
    public final SelectCallback callback;

    public SelectOnCompletionNode(StateJob job, SelectCallback callback) {
        super();
        this.job = job;
        this.callback = callback;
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
        StateJob job = this.job;
        Object localState = job.getState();
        // A FailedState is passed on unchanged, so the callback receives the failure itself
        // instead of an unwrapped value.
        Object result = !(localState instanceof FailedState) ? NodeUtils.unwrapState(localState) : localState;
        this.callback.onSelected(job, result);
    }
}
