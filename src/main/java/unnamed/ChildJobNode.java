/*
 * Job handle linking a job to a controller: a child's cancellation goes to the job's
 * childCancelled, the job is reported as the parent, and cancellation detaches the job from the
 * controller.
 */
package unnamed;

public final class ChildJobNode extends JobListenerNode implements JobHandle {

    public JobNode controller;

    @Override
    public final boolean onChildCancelled(Throwable cause) {
        return getJob().childCancelled(cause);
    }

    @Override
    public final CoroutineJob getParent() {
        return getJob();
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        controller.detachChild(getJob());
    }
}
