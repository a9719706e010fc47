/*
 * Acts as both the handler message and the choreographer frame callback of one FrameDispatcher, so
 * the queue drains on whichever fires first. run takes the frame callback off the choreographer
 * only when no frame tasks are waiting. doFrame first removes any pending handler message, then
 * drains the queue.
 */
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;

/**
 * Drains a FrameDispatcher's queue when its handler runs it, and also runs the frame tasks when
 * the choreographer calls it for a frame, whichever comes first.
 */
public final class FrameCallbackRunnable implements Choreographer.FrameCallback, Runnable {
    public FrameDispatcher dispatcher;

    @Override
    public void run() {
        FrameDispatcher dispatcher = this.dispatcher;
        dispatcher.drainQueue();
        synchronized (dispatcher.lock) {
            if (dispatcher.frameTasks.isEmpty()) {
                dispatcher.choreographer.removeFrameCallback(this);
                dispatcher.frameCallbackPosted = false;
            }
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        FrameDispatcher dispatcher = this.dispatcher;
        dispatcher.handler.removeCallbacks(this);
        dispatcher.drainQueue();
        ArrayList tasks;
        synchronized (dispatcher.lock) {
            tasks = dispatcher.frameTasks;
            // Swapping the lists lets tasks posted while these run land in the other list, and the
            // loop runs outside the lock.
            dispatcher.frameTasks = dispatcher.nextFrameTasks;
            dispatcher.nextFrameTasks = tasks;
            dispatcher.frameCallbackPosted = false;
        }
        for (Object task : tasks) {
            ((Choreographer.FrameCallback) task).doFrame(frameTimeNanos);
        }
        tasks.clear();
    }
}
