/*
 * The base of dispatchers held in a coroutine context under one shared key; subclasses implement
 * dispatch.
 */
package unnamed;

/**
 * Decides on which thread resumed coroutine work runs; a context holds it under KEY.
 */
public abstract class TaskDispatcher extends ContextBase {
    public static final ContextKey KEY = new ContextKey() {
        @Override
        public String toString() {
            return "ContinuationInterceptor";
        }
    };

    public TaskDispatcher() {
        super(KEY);
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        // By default every resume is dispatched; a subclass may return false to resume in place.
        return true;
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);
}
