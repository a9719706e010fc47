package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class BlockingContinuation extends CoroutineBase {

    public Thread waitingThread;

    // Unparks the waiting thread unless the result arrives on that same thread.
    @Override
    public final void wakeWaiter(Object result) {
        Thread thread = Thread.currentThread();
        Thread waitingThread = this.waitingThread;
        // Unparking the current thread would be pointless, so the same-thread case is skipped.
        if (!ObjectUtils.areEqual(thread, waitingThread))
            LockSupport.unpark(waitingThread);
    }

    public BlockingContinuation(CoroutineContext parent, boolean active) {
        super(parent, active);
    }
}
