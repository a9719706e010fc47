/*
 * Dispatches by posting to the handler, and cancels the context's job when the post is refused.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

// Runs dispatched work on the looper of its handler (the main thread for the main handler).
public final class HandlerWrapper extends TaskDispatcher {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        // Code already on the handler's looper runs inline; any other thread must post.
        return Looper.myLooper() != this.handler.getLooper();
    }

    public void dispatch(CoroutineContext context, Runnable block) {
        // Handler.post returns false when its looper is exiting; the block then never runs, so the
        // job is cancelled rather than left waiting.
        if (!this.handler.post(block)) {
            CoroutineJob job = (CoroutineJob) context.get(CoroutineJob.JOB_KEY);
            if (job != null) {
                job.cancel(new java.util.concurrent.CancellationException("The task was rejected, the handler underlying the dispatcher '" + this + "' was closed"));
            }
        }
    }

    @Override
    public String toString() {
        return "Main";
    }
}
