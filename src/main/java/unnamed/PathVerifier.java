/*
 * Provides a launch helper that creates a StandaloneCoroutine in the combined parent and given
 * context, then runs its block either at once or through the context's TaskDispatcher.
 */
package unnamed;

public final class PathVerifier {
    /**
     * Starts block, a suspend lambda given the new coroutine as scope and completion, as a child of
     * scope's job in scope's context plus context: on the dispatcher when mode is DEFAULT and it
     * needs a dispatch, else at once.
     */
    public static CoroutineJob launch(Continuation scope, CoroutineContext context, StartMode mode, BinaryAction block) {
        // A CoroutineScope supplies its own coroutine context, and any other continuation supplies
        // its continuation context.
        CoroutineContext parentContext = scope instanceof CoroutineScope
                ? ((CoroutineScope) scope).getCoroutineContext() : scope.getContext();
        StandaloneCoroutine coroutine = new StandaloneCoroutine(parentContext.plus(context), true);
        CoroutineContext newContext = coroutine.getContext();
        TaskDispatcher dispatcher = (TaskDispatcher) newContext.get(TaskDispatcher.KEY);
        Runnable start = () -> {
            // A coroutine cancelled before it starts completes with its cancellation exception and
            // never runs block.
            if (!coroutine.isActive()) {
                coroutine.resumeWith(UtilityFunctions.createFailure(coroutine.getCancellationException()));
                return;
            }
            Object result;
            try {
                // The coroutine serves as both the receiver scope and the completion continuation,
                // and a thrown exception becomes a failure result.
                result = block.apply(coroutine, coroutine);
            } catch (Throwable e) {
                result = UtilityFunctions.createFailure(e);
            }
            // A suspended block resumes its completion, the coroutine, later, so only a direct
            // value or a failure is passed to resumeWith here.
            if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                coroutine.resumeWith(result);
            }
        };
        // With no dispatcher, another mode, or no dispatch needed, the block runs on the calling
        // thread before launch returns.
        if (mode == StartMode.DEFAULT && dispatcher != null && dispatcher.isDispatchNeeded(newContext)) {
            dispatcher.dispatch(newContext, start);
        } else {
            start.run();
        }
        return coroutine;
    }
}
