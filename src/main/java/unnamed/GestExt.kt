package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CancellableContinuation

/**
 * The scope a pointer gesture runs in: it waits for the pointer events of its node.
 */
interface PointerInputHandlerEntry {
    val pointerNode: PointerInputNode

    fun viewConfiguration(): GestureConfig

    suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent

    /**
     * Runs block; null when it has not finished within timeMillis.
     */
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend PointerInputHandlerEntry.() -> T): T?
}

/**
 * Something that can run gesture code against its pointer events.
 */
interface ContextRef {
    suspend fun <R> awaitPointerEventScope(block: suspend PointerInputHandlerEntry.() -> R): R
}

/**
 * A modifier node that receives pointer events (onPointerEvent, once per pass) and hands them to
 * the gesture code waiting for that pass.
 */
class PointerInputNode(@JvmField var configuration: GestureConfig) : ModifierNode(), ContextRef {
    @JvmField
    var currentEvent: PointerEvent = PointerEvent(emptyList(), 0)

    private val waiters = ArrayList<Pair<PointerEventPass, CancellableContinuation<PointerEvent>>>()

    fun onPointerEvent(event: PointerEvent, pass: PointerEventPass) {
        currentEvent = event
        val ready = waiters.filter { it.first == pass }
        waiters.removeAll(ready)
        for (waiter in ready) {
            waiter.second.resumeWith(kotlin.Result.success(event))
        }
    }

    override suspend fun <R> awaitPointerEventScope(block: suspend PointerInputHandlerEntry.() -> R): R {
        return block(EventScope())
    }

    private inner class EventScope : PointerInputHandlerEntry {
        override val pointerNode: PointerInputNode
            get() = this@PointerInputNode

        override fun viewConfiguration(): GestureConfig = configuration

        override suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent {
            return suspendCancellableCoroutine { c ->
                val waiter = Pair(pass, c)
                waiters.add(waiter)
                c.invokeOnCancellation { waiters.remove(waiter) }
            }
        }

        override suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend PointerInputHandlerEntry.() -> T): T? {
            return kotlinx.coroutines.withTimeoutOrNull(timeMillis) { block(this@EventScope) }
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
        while (context.isActive) {
            try {
                block()
                DragUtils.awaitAllUp(this)
            } catch (e: CancellationException) {
                if (context.isActive) {
                    DragUtils.awaitAllUp(this)
                } else {
                    throw e
                }
            }
        }
    }
}

object DragUtils {
    /**
     * A mouse moves far less than a finger before a move counts as a drag.
     */
    @JvmStatic
    fun touchSlop(config: GestureConfig, type: Int): Float {
        return if (type == 2) config.touchSlop() * 0.125f else config.touchSlop()
    }

    private fun find(event: PointerEvent, id: Long): PointerInputChange? = event.changes.firstOrNull { it.id == id }

    private fun isPointerUp(event: PointerEvent, id: Long): Boolean = find(event, id)?.pressed != true

    suspend fun awaitAllUp(g: PointerInputHandlerEntry) {
        if (g.pointerNode.currentEvent.changes.all { PointerChecks.isUp(it) }) {
            return
        }
        while (!g.awaitPointerEvent(PointerEventPass.Main).changes.all { PointerChecks.isUp(it) }) {
        }
    }

    /**
     * Waits for an event in which every pointer went down.
     */
    suspend fun awaitDown(g: PointerInputHandlerEntry): PointerEvent {
        var event: PointerEvent
        do {
            event = g.awaitPointerEvent(PointerEventPass.Main)
        } while (event.changes.isEmpty() || !event.changes.all { PointerChecks.changedToDown(it) })
        return event
    }

    /**
     * Follows the pointer (or the next pressed one when it lifts) until it moves or all are up;
     * null when the pointer is gone or the change was consumed.
     */
    private suspend fun awaitDragOrCancellation(g: PointerInputHandlerEntry, pointerId: Long): PointerInputChange? {
        if (isPointerUp(g.pointerNode.currentEvent, pointerId)) {
            return null
        }
        var pointer = pointerId
        while (true) {
            val event = g.awaitPointerEvent(PointerEventPass.Main)
            val change = find(event, pointer) ?: return null
            if (change.previousPressed && !change.pressed) {
                val otherDown = event.changes.firstOrNull { it.pressed }
                if (otherDown == null) {
                    return if (change.isConsumed) null else change
                }
                pointer = otherDown.id
            } else if (change.position != change.previousPosition) {
                return if (change.isConsumed) null else change
            }
        }
    }

    /**
     * Hands each move of the pointer to onDrag. True when the drag ended with all pointers up,
     * false when it was cancelled.
     */
    suspend fun drag(g: PointerInputHandlerEntry, pointerId: Long, onDrag: Transformer): Boolean {
        var pointer = pointerId
        while (true) {
            val change = awaitDragOrCancellation(g, pointer) ?: return false
            if (change.previousPressed && !change.pressed) {
                return true
            }
            onDrag.apply(change)
            pointer = change.id
        }
    }

    /**
     * Waits out the long-press timeout: the pointer's last change when it is still down then, null
     * when it lifted or the events were consumed first.
     */
    suspend fun awaitSlop(g: PointerInputHandlerEntry, pointerId: Long): PointerInputChange? {
        val currentEvent = g.pointerNode.currentEvent
        if (isPointerUp(currentEvent, pointerId)) {
            return null
        }
        val initialDown = find(currentEvent, pointerId) ?: return null
        var longPress: PointerInputChange? = null
        var currentDown = initialDown
        val finished = g.withTimeoutOrNull(g.viewConfiguration().longPressTimeout()) {
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                if (event.changes.all { it.previousPressed && !it.pressed } || event.changes.any { it.isConsumed }) {
                    break
                }
                if (isPointerUp(event, currentDown.id)) {
                    val newPressed = event.changes.firstOrNull { it.pressed } ?: break
                    currentDown = newPressed
                    longPress = newPressed
                } else {
                    longPress = find(event, currentDown.id)
                }
            }
            true
        }
        return if (finished == null) longPress ?: initialDown else null
    }

    /**
     * Waits until the pointer moved past touch slop: onSlop gets the change and the distance past
     * slop, and when it consumes the change that change is returned. Null when the pointer lifts or
     * its change was consumed elsewhere.
     */
    suspend fun awaitTouchSlop(g: PointerInputHandlerEntry, pointerId: Long, onSlop: (PointerInputChange, Long) -> Unit): PointerInputChange? {
        val currentEvent = g.pointerNode.currentEvent
        if (isPointerUp(currentEvent, pointerId)) {
            return null
        }
        val slop = touchSlop(g.viewConfiguration(), find(currentEvent, pointerId)!!.type)
        var pointer = pointerId
        var total = PackedVector.pack(0f, 0f)
        while (true) {
            val event = g.awaitPointerEvent(PointerEventPass.Main)
            val change = find(event, pointer) ?: return null
            if (change.isConsumed) {
                return null
            }
            if (change.previousPressed && !change.pressed) {
                val otherDown = event.changes.firstOrNull { it.pressed } ?: return null
                pointer = otherDown.id
            } else {
                total = PackedVector.add(total, PackedVector.offsetBy(change.position, change.previousPosition))
                val distance = PackedVector.magnitude(total)
                if (distance >= slop) {
                    onSlop(change, PackedVector.offsetBy(total, PackedVector.withMagnitude(slop / distance, total)))
                    if (change.isConsumed) {
                        return change
                    }
                    total = PackedVector.pack(0f, 0f)
                }
            }
        }
    }
}

/**
 * Before the long-press timeout, tells whether a repeated press is dragged past touch slop (the
 * distance past slop goes to overSlop), lifted, or cancelled.
 */
class LongPressWaiter(
        @JvmField val pointerId: Long,
        @JvmField val overSlop: DragAccumulator,
        @JvmField val completion: Any?,
) : suspend (PointerInputHandlerEntry) -> LongPressResult {
    override suspend fun invoke(g: PointerInputHandlerEntry): LongPressResult {
        var change: PointerInputChange?
        do {
            change = DragUtils.awaitTouchSlop(g, pointerId) { c, over ->
                c.consume()
                overSlop.value = over
            }
        } while (change != null && !change.isConsumed)
        if (change != null) {
            return LongPressResult.Drag
        }
        return if (g.pointerNode.currentEvent.changes.all { PointerChecks.changedToUp(it) }) LongPressResult.Up else LongPressResult.Cancel
    }
}
