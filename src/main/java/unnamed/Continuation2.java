/*
 * Base for a suspend lambda's state machine, chained to the continuation waiting for its result.
 * resumeWith runs invokeSuspend and passes each result up the chain in a loop. It stops when a
 * step suspends or when it reaches a completion of another kind, which it resumes directly.
 * Subclasses that need create must override it.
 */
package unnamed;

import java.io.Serializable;

import kotlin.ResultKt;
import kotlin.Unit;

public abstract class Continuation2 implements Continuation<Object>, Serializable {
    public final Continuation completion;
    private final CoroutineContext context;

    public Continuation2(Continuation completion) {
        // The context is inherited from completion. With no completion it stays null, and
        // getContext falls back to the empty context.
        this(completion, completion != null ? completion.getContext() : null);
    }

    public Continuation2(Continuation completion, CoroutineContext context) {
        this.completion = completion;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context != null ? this.context : EmptyContext.INSTANCE;
    }

    public abstract Object invokeSuspend(Object result);

    public Continuation<?> create(Continuation<?> completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public final void resumeWith(Object result) {
        Continuation2 current = this;
        Object param = result;
        // Walks the chain by iteration rather than recursion, so a run of finished steps does not
        // deepen the stack. Each step's outcome becomes the next step's input.
        while (true) {
            Continuation completion = current.completion;
            if (completion == null) {
                throw new IllegalStateException("Trying to resume continuation without completion");
            }
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable exception) {
                // A thrown exception becomes a failure result and travels on like any value
                // instead of propagating.
                outcome = ResultKt.createFailure(exception);
            }
            if (completion instanceof Continuation2) {
                current = (Continuation2) completion;
                param = outcome;
            } else {
                completion.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
