/*
 * Wraps a suspend block as a CoroutineScope lambda that coroutine builders accept.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

fun signingStep(block: suspend () -> Unit): suspend CoroutineScope.() -> Unit = {
    block()
}
