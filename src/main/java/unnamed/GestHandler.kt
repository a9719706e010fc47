/*
 * All gestures of one awaitEachGesture call share a single awaitPointerEventScope, so events
 * queued during one gesture's waits keep their order into the next. ZeHandler routes each press by
 * its first change: type 2 goes to the mouse path, and any other type is routed by clickCount.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

/**
 * One selection gesture: a mouse press drags or extends the selection through mouseObserver; a
 * touch press starts a long-press drag on the first click and a word or paragraph drag on repeated
 * clicks through dragObserver.
 */
class ZeHandler(
        @JvmField val clicks: PointerHolder,
        @JvmField val mouseObserver: SelectionObserver,
        @JvmField val dragObserver: ChannelRef2,
        @JvmField val completion: Any?,
) : suspend (PointerInputHandlerEntry) -> Unit {
    override suspend fun invoke(g: PointerInputHandlerEntry) {
        val down = DragUtils.awaitDown(g)
        val first = down.changes[0]
        // clicks is updated with this press before clickCount is read below.
        clicks.update(first)
        if (first.type == 2) {
            if (down.changes.all { !it.isConsumed }) {
                handleDragGesture(g, mouseObserver, clicks, down)
            }
        } else if (clicks.clickCount == 1) {
            handlePressGesture(g, dragObserver, down)
        } else {
            handleLongPressGesture(g, dragObserver, down, clicks.clickCount)
        }
    }
}

/**
 * Runs block for each gesture: after it returns (or is cancelled while the caller is still
 * active) it waits until every pointer is up before the next gesture.
 */
suspend fun ContextRef.awaitEachGesture(block: suspend PointerInputHandlerEntry.() -> Unit) {
    val context = currentCoroutineContext()
    awaitPointerEventScope {
        // context is captured outside the scope, so isActive reflects the caller's coroutine
        // rather than the block's.
        while (context.isActive) {
            try {
                block()
                awaitAllUp()
            } catch (e: CancellationException) {
                // A cancellation from inside the gesture, while the caller is still active, is
                // absorbed and the loop goes on; the caller's own cancellation is rethrown.
                if (context.isActive) {
                    awaitAllUp()
                } else {
                    throw e
                }
            }
        }
    }
}

private suspend fun PointerInputHandlerEntry.awaitAllUp() {
    // Returns at once when the last delivered event already shows every pointer up.
    if (!pointerNode.currentEvent.changes.all { PointerChecks.isUp(it) }) {
        awaitLayoutPass(this)
    }
}
