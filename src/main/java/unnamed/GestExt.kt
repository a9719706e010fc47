/*
 * Bridges a node's pointer events to suspended gesture code and supplies the waiting helpers that
 * code uses. PointerInputNode launches handler on the first event, then, for each pass, resumes
 * the continuations parked by awaitPointerEvent. An event for an awaited pass that finds no waiter
 * is queued and handed out first on the next wait for that pass. That queue lives only while some
 * awaitPointerEventScope block runs. DragUtils and LongPressWaiter build downs, slop, long presses
 * and drags on top of awaitPointerEvent.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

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
 * the gesture code waiting for that pass. While gesture code runs, events of a pass it waits for
 * that arrive before it resumes are kept in order, so none is skipped.
 */
class PointerInputNode(@JvmField var configuration: GestureConfig) : ModifierNode(), ContextRef, LifecycleListener2 {
    /**
     * Set whenever gesture code receives an event, either when a waiter resumes or when a queued
     * event is taken; DragUtils reads it to see whether a pointer is already up before waiting.
     */
    @JvmField
    var currentEvent: PointerEvent = PointerEvent(emptyList(), 0)

    /** The gesture code run against this node's events: started with the first event, cancelled on detach. */
    @JvmField
    var handler: (suspend ContextRef.() -> Unit)? = null
    private var job: kotlinx.coroutines.Job? = null

    init {
        // any node (1) and a pointer-input node (0x10)
        kindSet = 1 or 0x10
    }

    /** Takes a new handler: the running gesture code is cancelled and the new one starts with the next event. */
    fun resetHandler(newHandler: (suspend ContextRef.() -> Unit)?) {
        // A null newHandler leaves the node idle: onEvent launches nothing until a handler is set
        // again.
        onFinish()
        handler = newHandler
    }

    override fun onEvent(event: PointerEvent, pass: PointerEventPass, value: Long) {
        val block = handler
        // UNDISPATCHED runs the new code at once up to its first wait, so the onPointerEvent call
        // below already finds it parked and the first event is not lost. A handler that returns
        // keeps job set, so it is not launched again until onFinish clears job.
        if (job == null && block != null) {
            // Unconfined: the gesture code runs in the caller until it waits, so each event reaches it at once.
            job = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined).launch(
                    start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED) { block() }
        }
        onPointerEvent(event, pass)
    }

    /** The gesture in progress is dropped: its code is cancelled and starts afresh with the next event. */
    override fun onFinish() {
        job?.cancel()
        job = null
        // Dropping the waiters and queued events keeps anything meant for the cancelled code from
        // reaching the next handler.
        waiters.clear()
        pending.clear()
    }

    override fun onReset() {
        onFinish()
    }

    override fun onDetach() {
        onFinish()
    }

    private val waiters = ArrayList<Pair<PointerEventPass, CancellableContinuation<PointerEvent>>>()
    private val pending = ArrayList<Pair<PointerEventPass, PointerEvent>>()
    private val awaitedPasses = HashSet<PointerEventPass>()
    /**
     * Nesting depth of awaitPointerEventScope; events are queued only while it is positive.
     */
    private var scopes = 0

    fun onPointerEvent(event: PointerEvent, pass: PointerEventPass) {
        val ready = waiters.filter { it.first == pass }
        // A waiter takes the event only if nothing older is queued for that pass; otherwise the
        // event queues behind the older ones. Example: Main events A and B arrive while the code
        // is busy, so both queue. Its next two awaitPointerEvent(Main) calls return A, then B,
        // without suspending, and only the third call parks and gets the next fresh event.
        if (ready.isNotEmpty() && pending.none { it.first == pass }) {
            currentEvent = event
            // All ready waiters are removed before any resumes, because under the Unconfined
            // dispatcher a resumed waiter may run inline and park again for the same pass; that
            // new waiter must stay for the next event.
            waiters.removeAll(ready)
            for (waiter in ready) {
                waiter.second.resumeWith(kotlin.Result.success(event))
            }
        } else if (scopes > 0 && pass in awaitedPasses) {
            pending.add(Pair(pass, event))
        }
    }

    /**
     * Counting lets nested scopes share the queue; it is cleared only when the outermost scope
     * ends, whether its block returns or throws.
     */
    override suspend fun <R> awaitPointerEventScope(block: suspend PointerInputHandlerEntry.() -> R): R {
        scopes++
        try {
            return block(EventScope())
        } finally {
            scopes--
            if (scopes == 0) {
                pending.clear()
                awaitedPasses.clear()
            }
        }
    }

    private inner class EventScope : PointerInputHandlerEntry {
        override val pointerNode: PointerInputNode
            get() = this@PointerInputNode

        override fun viewConfiguration(): GestureConfig = configuration

        override suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent {
            // Recorded before the queue check, so events of this pass that arrive later while the
            // code is busy are queued rather than dropped.
            awaitedPasses.add(pass)
            val queued = pending.firstOrNull { it.first == pass }
            if (queued != null) {
                pending.remove(queued)
                currentEvent = queued.second
                return queued.second
            }
            return suspendCancellableCoroutine { c ->
                val waiter = Pair(pass, c)
                waiters.add(waiter)
                c.invokeOnCancellation { waiters.remove(waiter) }
            }
        }

        override suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend PointerInputHandlerEntry.() -> T): T? {
            // The block runs on this same scope, so its waits use the node's shared queue. On
            // timeout the call returns null, and a block that itself returns null could not be
            // told apart from that; awaitSlop's block ends with true for this reason.
            return kotlinx.coroutines.withTimeoutOrNull(timeMillis) { block(this@EventScope) }
        }
    }
}

object DragUtils {
    /**
     * A mouse moves far less than a finger before a move counts as a drag.
     */
    @JvmStatic
    fun touchSlop(config: GestureConfig, type: Int): Float {
        // For type 2 the slop is an eighth: with the default 8 px, a type-2 pointer counts as
        // dragging after 1 px and any other after 8 px.
        return if (type == 2) config.touchSlop() * 0.125f else config.touchSlop()
    }

    private fun find(event: PointerEvent, id: Long): PointerInputChange? = event.changes.firstOrNull { it.id == id }

    private fun isPointerUp(event: PointerEvent, id: Long): Boolean = find(event, id)?.pressed != true

    /**
     * Waits for an event in which every pointer went down.
     */
    suspend fun awaitDown(g: PointerInputHandlerEntry): PointerEvent {
        var event: PointerEvent
        // Events with no changes, or where any change fails changedToDown, are skipped until all
        // changes go down in one event.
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
            // When the followed pointer lifts but another is still pressed, following switches to
            // the first pressed one instead of ending.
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
            // The final up ends the drag with true; onDrag never receives it.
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
        // finished is true when the loop broke early (all pointers up, a consumed change, or none
        // left pressed) and null when the timeout cut the loop off.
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
        // On timeout the result is the latest change of the followed pointer, or initialDown when
        // no event arrived in time; an early end gives null.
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
                    // slop / distance is the fraction of total that slop covers: with total 10 px
                    // and slop 8 px it is 0.8, and onSlop gets total offset by the copy scaled to
                    // that fraction.
                    onSlop(change, PackedVector.offsetBy(total, PackedVector.withMagnitude(slop / distance, total)))
                    if (change.isConsumed) {
                        return change
                    }
                    // An unconsumed crossing restarts the count from zero, so a later move has to
                    // pass slop again before onSlop is called.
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
    /**
     * The lambda always consumes, so the first slop crossing ends the loop with a consumed change;
     * the loop repeats only on an unconsumed one.
     */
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
        // When no slop crossing happened, the result is Up if every change of the last event went
        // up and Cancel otherwise, for example when a change was consumed elsewhere.
        return if (g.pointerNode.currentEvent.changes.all { PointerChecks.changedToUp(it) }) LongPressResult.Up else LongPressResult.Cancel
    }
}
