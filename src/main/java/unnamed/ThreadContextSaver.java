/*
 * Lets a completion take over restoring the thread context: it saves the context and the old
 * state, and reports whether restoring is still needed.
 */
package unnamed;

/**
 * A completion that restores the thread context itself once an undispatched coroutine finishes.
 */
public interface ThreadContextSaver {
    void saveThreadContext(CoroutineContext context, Object oldState);

    /**
     * True when the resuming side must restore the thread context.
     */
    boolean clearThreadContext();
}
