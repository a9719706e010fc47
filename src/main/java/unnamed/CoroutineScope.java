/*
 * Anything that can hand out the context in which coroutine bodies run.
 */
package unnamed;

// What a coroutine body runs in; a running coroutine is its own scope.
public interface CoroutineScope {
    CoroutineContext getCoroutineContext();
}
