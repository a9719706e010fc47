/*
 * On each frame callback, posts a ScheduledCallback carrying the stored context to an asynchronous
 * main-looper handler, delayed 5000 ms plus a random jitter.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.invoke.VarHandle;
import java.util.Random;

public final class FrameScheduler implements Choreographer.FrameCallback {
    public Context context;

    @Override
    public final void doFrame(long frameTimeNanos) {
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = Handler.createAsync(mainLooper);
        // Math.max(1000, 1) is 1000, so the jitter falls in 0..999 and the total delay in
        // 5000..5999 ms.
        int jitter = new Random().nextInt(Math.max(1000, 1));
        ScheduledCallback callback = new ScheduledCallback((byte) 0);
        callback.context = this.context;
        // The fence orders the context write before the callback is handed to the handler.
        VarHandle.storeStoreFence();
        handler.postDelayed(callback, ((long) jitter) + 5000);
    }
}
