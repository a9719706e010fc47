/*
 * The lifecycle contract of a job: start, cancel, join, completion handlers and child attachment.
 * A job is found in a context under JOB_KEY.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob {
    /**
     * The single key under which a job is stored in a context; its toString only names it.
     */
    ContextKey JOB_KEY = new ContextKey() {
        @Override
        public String toString() {
            return "Job";
        }
    };

    boolean isActive();

    boolean start();

    void cancel(CancellationException cause);

    CancellationException getCancellationException();

    Object join(Continuation continuation);

    Disposable invokeOnCompletion(Transformer handler);

    Disposable invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Transformer handler);

    JobHandle attachChild(JobNode child);
}
