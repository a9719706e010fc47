/*
 * Creates a FrameDispatcher bound to the main looper, using that looper's choreographer.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Makes the main thread's FrameDispatcher (kind 11). The choreographer is taken on the main
 * thread, waiting for it there when asked from another thread.
 */
public final class KindedFactory implements Action {
    public final byte kind;

    public KindedFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Looper main = Looper.getMainLooper();
        Handler handler = new Handler(main);
        // Choreographer.getInstance returns the calling thread's choreographer, so it must run on
        // the main thread. Building directly there also avoids blocking on a task the same thread
        // would have to run.
        if (Looper.myLooper() == main) {
            return new FrameDispatcher(Choreographer.getInstance(), handler);
        }
        FutureTask<Choreographer> task = new FutureTask<>(Choreographer::getInstance);
        handler.post(task);
        try {
            return new FrameDispatcher(task.get(), handler);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            // Unwraps the failure raised inside getInstance.
            throw new IllegalStateException(e.getCause());
        }
    }
}
