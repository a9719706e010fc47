package unnamed;

/**
 * The process-wide emoji support instance, made on first use.
 */
public final class MainThreadQueue {
    private static volatile MainThreadQueue instance;

    private MainThreadQueue() {
    }

    public static MainThreadQueue getInstance() {
        MainThreadQueue current = instance;
        if (current == null) {
            synchronized (MainThreadQueue.class) {
                current = instance;
                if (current == null) {
                    current = new MainThreadQueue();
                    instance = current;
                }
            }
        }
        return current;
    }
}
