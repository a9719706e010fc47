package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State observation: the read observer of the current thread sees every state read, the write
 * observers see every state change.
 */
public final class Snapshots {
    private static final ThreadLocal<Transformer> READ_OBSERVER = new ThreadLocal<>();
    private static final CopyOnWriteArrayList<Transformer> WRITE_OBSERVERS = new CopyOnWriteArrayList<>();

    private Snapshots() {
    }

    public static void notifyRead(Object state) {
        Transformer observer = READ_OBSERVER.get();
        if (observer != null) {
            observer.apply(state);
        }
    }

    public static void notifyWrite(Object state) {
        for (Transformer observer : WRITE_OBSERVERS) {
            observer.apply(state);
        }
    }

    /**
     * Runs block with readObserver seeing the reads of this thread, then restores the observer
     * that was there before.
     */
    public static Object observeReads(Transformer readObserver, Action block) {
        Transformer previous = READ_OBSERVER.get();
        READ_OBSERVER.set(readObserver);
        try {
            return block.invoke();
        } finally {
            READ_OBSERVER.set(previous);
        }
    }

    public static Transformer currentReadObserver() {
        return READ_OBSERVER.get();
    }

    public static void setReadObserver(Transformer readObserver) {
        if (readObserver == null) {
            READ_OBSERVER.remove();
        } else {
            READ_OBSERVER.set(readObserver);
        }
    }

    public static void registerWriteObserver(Transformer observer) {
        WRITE_OBSERVERS.add(observer);
    }

    public static void unregisterWriteObserver(Transformer observer) {
        WRITE_OBSERVERS.remove(observer);
    }
}
