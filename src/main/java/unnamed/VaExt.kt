/*
 * Ties an input session's start and stop calls to the lifetime of the calling coroutine.
 */
package unnamed

import kotlinx.coroutines.awaitCancellation

/**
 * Runs the text input session until the calling coroutine is cancelled; the session is stopped
 * on the way out.
 */
suspend fun runInScope(block: InputSessionBlock): Nothing {
    block.start()
    // start runs before the try, so if start throws, stop is not called.
    try {
        // awaitCancellation never returns normally, which is why the function can declare Nothing.
        awaitCancellation()
    } finally {
        block.stop()
    }
}
