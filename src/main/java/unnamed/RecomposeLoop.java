/*
 * Binds a window's recomposer to the coroutine that runs it and keeps that coroutine suspended on
 * the recomposer's state.
 */
package unnamed;

/**
 * The run of a window's recomposer: it registers the caller's job as the recomposer's runner,
 * marks the recomposer idle and follows its state until the run is cancelled. The window's host
 * view recomposes and applies the changes itself.
 */
public final class RecomposeLoop implements BinaryAction {
    public final WindowRecomposer window;
    public ContextElement callerJob;

    public RecomposeLoop(WindowRecomposer window, Continuation completion) {
        this.window = window;
    }

    public RecomposeLoop forCaller(ContextElement job) {
        this.callerJob = job;
        return this;
    }

    @Override
    public Object apply(Object scope, Object completion) {
        Recomposer recomposer = window.recomposer;
        // Holding the recomposer's lock, recording the runner and moving to Idle happen as one
        // step for anyone else holding the lock.
        synchronized (recomposer.lock) {
            // A caller job of any other type leaves continuation unchanged.
            if (callerJob instanceof CoroutineJob job) {
                recomposer.continuation = job;
            }
            recomposer.stateFlow.setValue(null, RecomposerState.Idle);
        }
        return recomposer.stateFlow.collect(NoOpCollector.INSTANCE, (Continuation) completion);
    }
}
