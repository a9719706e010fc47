/*
 * ThreadLocal calls initialValue on a thread's first get, so each looper thread lazily gets its
 * own dispatcher, built on that thread's Choreographer and a Handler on its Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

/**
 * One FrameDispatcher per looper thread, made on the thread's first use.
 */
public final class PerThreadDispatcher extends ThreadLocal<FrameDispatcher> {
    public final byte kind;

    public PerThreadDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    protected FrameDispatcher initialValue() {
        Looper looper = Looper.myLooper();
        // A thread without a Looper, such as a plain worker thread, fails here with a clear
        // message.
        if (looper == null) {
            throw new IllegalStateException("no Looper on this thread");
        }
        return new FrameDispatcher(Choreographer.getInstance(), new Handler(looper));
    }
}
