package unnamed;

/**
 * Kind 1 runs the given task and then further tasks taken from the owner, handing itself back
 * to the owner's dispatcher after 16 tasks when a dispatch is needed. Kind 0 passes the owner
 * to the task as a {@link Handle}.
 */
public final class TaskRunner implements Runnable {
    public final byte kind;
    public TaskDispatcher owner;
    public Runnable task;

    /**
     * Builds a kind 1 runner.
     */
    public TaskRunner(LimitedDispatcher owner, Runnable task) {
        this.kind = 1;
        this.owner = owner;
        this.task = task;
    }

    /**
     * Builds a kind 0 runner, whose fields are set after construction.
     */
    public TaskRunner() {
        this.kind = 0;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((Handle) task).resumeOn((HandlerWrapper) owner);
                return;
            default:
                LimitedDispatcher queue = (LimitedDispatcher) owner;
                TaskDispatcher dispatcher = queue.dispatcher;
                int i = 0;
                do {
                    try {
                        this.task.run();
                    } catch (Throwable e) {
                        UtilityFunctions.handleUncaught(EmptyContext.INSTANCE, e);
                    }
                    Runnable next = queue.nextTask();
                    if (next == null) return;
                    this.task = next;
                } while (++i < 16 || !dispatcher.isDispatchNeeded(queue));
                // Gives the thread back by re-dispatching this runner, which resumes with the task
                // already taken from the queue.
                dispatcher.dispatch(queue, this);
                return;
        }
    }

}
