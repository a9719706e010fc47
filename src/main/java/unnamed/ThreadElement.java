/*
 * A pair of calls that must match: updateThreadContext returns the previous state, which
 * restoreThreadContext later gets back for the same context.
 */
package unnamed;

/**
 * A coroutine context element that installs itself on the thread a coroutine resumes on and
 * restores the thread's previous state when the coroutine leaves it.
 */
public interface ThreadElement {
    ThreadValue updateThreadContext(CoroutineContext context);

    void restoreThreadContext(CoroutineContext context, ThreadValue oldState);
}
