/*
 * A lazily created, process-wide singleton holding a load state, the callbacks waiting on it, and
 * a main-looper handler. getInstance uses double-checked locking on the volatile field, so
 * concurrent first calls still make only one instance. loadState reads state under the read lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The process-wide emoji support instance, made on first use.
 */
public final class MainThreadQueue {
    private static volatile MainThreadQueue instance;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    // 0 loading, 1 loaded, 2 failed.
    public byte state;
    public final ArrayList<LoadedCallback> callbacks = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadQueue() {
    }

    public static MainThreadQueue getInstance() {
        MainThreadQueue current = instance;
        if (current == null) {
            synchronized (MainThreadQueue.class) {
                // Reading instance again inside the lock stops a thread that waited here from
                // creating a second instance.
                current = instance;
                if (current == null) {
                    current = new MainThreadQueue();
                    instance = current;
                }
            }
        }
        return current;
    }

    public int loadState() {
        lock.readLock().lock();
        try {
            return state;
        } finally {
            lock.readLock().unlock();
        }
    }
}
