/*
 * Runs coroutine tasks on a Handler thread and through Choreographer frame callbacks. dispatch
 * appends each Runnable to a queue guarded by a lock. When no drain is pending, it posts the frame
 * callback object to the handler and, if that was not already done, to the choreographer as well.
 * drainQueue runs queued tasks one at a time, taking each under the lock and running it outside
 * the lock. It clears drainPosted only after it sees the queue empty, so a task queued during a
 * drain is run by that same drain.
 */
package unnamed;

import android.os.Handler;
import android.view.Choreographer;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

public final class FrameDispatcher extends TaskDispatcher {

    public static final LazyValue LINEAR_CURVE;
    public static final PerThreadDispatcher NO_OP_EVENT;

    static {
        final KindedFactory factory = new KindedFactory((byte) 11);
        LINEAR_CURVE = new LazyValue(factory);
        NO_OP_EVENT = new PerThreadDispatcher((byte) 0);
    }

    public final Choreographer choreographer;

    public final Handler handler;

    /**
     * Guards queue, drainPosted and frameCallbackPosted; the tasks themselves run without holding
     * it.
     */
    public final Object lock;
    public final RunnableDeque queue;
    public ArrayList frameTasks;
    public ArrayList nextFrameTasks;
    public final FrameCallbackRunnable frameCallback;
    public final ChoreographerTask postRunnable;
    public boolean drainPosted;
    public boolean frameCallbackPosted;

    public FrameDispatcher(final Choreographer choreographer, final Handler handler) {
        this.choreographer = choreographer;
        this.handler = handler;
        this.lock = new Object();
        this.queue = new RunnableDeque();
        this.frameTasks = new ArrayList();
        this.nextFrameTasks = new ArrayList();
        final FrameCallbackRunnable callback = new FrameCallbackRunnable();
        callback.dispatcher = this;
        VarHandle.storeStoreFence();
        this.frameCallback = callback;
        final ChoreographerTask task = new ChoreographerTask((byte) 0);
        task.choreographer = choreographer;
        task.dispatcher = this;
        VarHandle.storeStoreFence();
        this.postRunnable = task;
    }

    @Override
    public final void dispatch(final CoroutineContext context, final Runnable runnable) {
        synchronized (this.lock) {
            this.queue.addLast(runnable);
            // Only the first dispatch after a drain has finished posts anything; later calls just
            // enqueue until drainQueue clears drainPosted.
            if (!this.drainPosted) {
                this.drainPosted = true;
                this.handler.post(this.frameCallback);
                if (!this.frameCallbackPosted) {
                    this.frameCallbackPosted = true;
                    this.choreographer.postFrameCallback(this.frameCallback);
                }
            }
        }
    }

    public final void drainQueue() {
        boolean z;
        do {
            Runnable runnable;
            synchronized (this.lock) {
                RunnableDeque pending = this.queue;
                runnable = pending.isEmpty() ? null : (Runnable) pending.removeFirst();
            }
            // Each task runs outside the lock, so other threads can keep dispatching while it
            // runs.
            while (runnable != null) {
                runnable.run();
                synchronized (this.lock) {
                    RunnableDeque pending = this.queue;
                    runnable = pending.isEmpty() ? null : (Runnable) pending.removeFirst();
                }
            }
            // The final empty check and the clearing of drainPosted share one lock. A concurrent
            // dispatch either lands before the check and is run by this loop, or sees drainPosted
            // false and posts again.
            synchronized (this.lock) {
                if (this.queue.isEmpty()) {
                    z = false;
                    this.drainPosted = false;
                } else {
                    z = true;
                }
            }
        } while (z);
    }
}
