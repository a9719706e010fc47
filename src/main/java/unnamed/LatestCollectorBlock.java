/*
 * Runs the body of a collect-latest operator as a coroutine. create gives each run its own block
 * bound to the scope. invokeSuspend then collects the upstream flow with emit as its sink. emit
 * cancels and joins the job held in previous before startTransform launches the transform for the
 * new value and stores its job back in previous.
 */
package unnamed;

import kotlin.Unit;

/**
 * The body of a collect-latest operator, run in its own scope: each upstream value cancels the
 * transform still running for the previous value, waits for it to end, and starts the transform
 * for the new value in the scope.
 */
public final class LatestCollectorBlock extends CoroutineImpl implements BinaryAction {
    public final CoroutineContinuation owner;
    public final SuspendFunction collector;
    public CoroutineScope scope;
    /**
     * The job of the transform launched for the latest value; it is null until the first value
     * arrives, so the first emit starts its transform at once without cancelling or joining
     * anything.
     */
    public CoroutineJob previous;
    /**
     * Set to 1 before collecting, so a resume after the collect suspended skips the collect and
     * just finishes with Unit.
     */
    public int label;

    public LatestCollectorBlock(CoroutineContinuation owner, SuspendFunction collector, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.collector = collector;
    }

    @Override
    public Object apply(Object scope, Object completion) {
        // A fresh block per run, so label and previous start clean for each scope instead of
        // leaking from an earlier collection.
        LatestCollectorBlock block = (LatestCollectorBlock) create((Continuation) completion, scope);
        return block.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object scope) {
        LatestCollectorBlock block = new LatestCollectorBlock(owner, collector, completion);
        block.scope = (CoroutineScope) scope;
        return block;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A resume with a failure rethrows its cause here instead of finishing normally.
        UtilityFunctions.throwCause(result);
        if (label == 0) {
            label = 1;
            Object collected = owner.flow.collect(FlowOperatorBase.asSink(this::emit, this), this);
            if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return collected;
            }
        }
        return Unit.INSTANCE;
    }

    public Object emit(Object value, Continuation continuation) {
        CoroutineJob running = previous;
        if (running != null) {
            running.cancel(new JobCancelledException("Child of the scoped flow was cancelled", null, running));
            // If the join suspends, the transform starts and the emit resumes only from this
            // callback, after the cancelled job has ended, so upstream stays suspended until then;
            // if it does not suspend, control falls through to startTransform below.
            Object joined = running.join(new Continuation<Object>() {
                @Override
                public CoroutineContext getContext() {
                    return continuation.getContext();
                }

                @Override
                public void resumeWith(Object outcome) {
                    startTransform(value);
                    continuation.resumeWith(Unit.INSTANCE);
                }
            });
            if (joined == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return joined;
            }
        }
        startTransform(value);
        return Unit.INSTANCE;
    }

    public void startTransform(Object value) {
        ComposableFunction transform = owner.scope;
        SuspendFunction collector = this.collector;
        // The launched job replaces previous, so the next value cancels this transform.
        previous = Launcher.launch(scope, null, (launched, completion) -> transform.invoke(collector, value, completion), 1);
    }
}
