/*
 * Gives each thread its own EventLoop, made lazily by ThreadLocal.withInitial on the first get.
 */
package unnamed;

/**
 * The event loop of the current thread, created on first use.
 */
public final class EventLoops {
    private static final ThreadLocal<EventLoop> LOOPS = ThreadLocal.withInitial(EventLoop::new);

    public static EventLoop current() {
        return LOOPS.get();
    }
}
