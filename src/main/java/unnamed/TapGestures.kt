/*
 * Tap detection for a pointer input scope. TapAndPress runs awaitEachGesture with a
 * TapGestureBody, which takes one gesture at a time: it consumes the down, launches onPress in the
 * outer scope, then waits for the pointer to go up or the gesture to be cancelled. The body and
 * the launched onPress share one PressGestureScope, whose deferred must be reset before the press
 * is launched. runSuspending bridges this suspending code to callers that pass an explicit
 * continuation.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The press of a tap gesture as its onPress handler sees it: tryAwaitRelease answers true when the
 * press ends with the pointer going up, false when the gesture is cancelled.
 */
class PressGestureScope(@JvmField val pointerScope: ContextRef) {
    /**
     * reset replaces this for each gesture. complete has no effect once the deferred is done, so
     * only the first of release or cancel counts.
     */
    private var outcome = CompletableDeferred<Boolean>()

    fun reset() {
        outcome = CompletableDeferred()
    }

    fun release() {
        outcome.complete(true)
    }

    fun cancel() {
        outcome.complete(false)
    }

    /**
     * The deferred is read when this is called, so an onPress that is still waiting keeps its own
     * gesture's outcome even after the next reset.
     */
    suspend fun tryAwaitRelease(): Boolean = outcome.await()
}

/**
 * One tap gesture: waits for a pointer to go down, starts onPress for it in scope, then waits for
 * the pointer to go up. A release is a tap (onTap gets the position); a consumed or cancelled
 * gesture only cancels the press.
 */
class TapGestureBody(
    completion: Any?,
    @JvmField val scope: CoroutineScope,
    @JvmField val onTap: Transformer?,
    @JvmField val onPress: ComposableFunction?,
    @JvmField val pressScope: PressGestureScope,
) : suspend (PointerInputHandlerEntry) -> Unit {
    override suspend fun invoke(g: PointerInputHandlerEntry) {
        // Reset happens before waiting for the down, so the press launched below awaits this
        // gesture's outcome and not the previous one.
        pressScope.reset()
        val down = DragUtils.awaitDown(g).changes[0]
        down.consume()
        val onPress = onPress
        if (onPress != null) {
            val position = PackedVector(down.position)
            // onPress runs in its own coroutine in scope, so this body keeps reading events while
            // the handler suspends in tryAwaitRelease.
            Launcher.launch(scope, null, BinaryAction { _, completion -> onPress.invoke(pressScope, position, completion) }, 1)
        }
        val up = TapGestures.awaitUpOrCancellation(g)
        // null means a change was consumed; the press then resolves to false and onTap is not
        // called.
        if (up == null) {
            pressScope.cancel()
        } else {
            up.consume()
            pressScope.release()
            // The press outcome is completed as true before onTap is called.
            onTap?.apply(PackedVector(up.position))
        }
    }
}

/**
 * The body of a tap-and-press detector run in its own coroutine scope: each gesture on pointerScope
 * is a TapGestureBody with the given handlers and press scope.
 */
class TapAndPress(
    @JvmField val pointerScope: ContextRef,
    @JvmField val onPress: ComposableFunction?,
    @JvmField val onTap: Transformer?,
    @JvmField val pressScope: PressGestureScope,
    completion: Any?,
) : BinaryAction {
    /**
     * scope is the coroutine scope this detector runs in; each gesture's onPress coroutine is
     * launched there.
     */
    override fun apply(scope: Any?, completion: Any?): Any? =
        TapGestures.awaitEachGesture(
            pointerScope,
            TapGestureBody(null, scope as CoroutineScope, onTap, onPress, pressScope),
            completion as Continuation<*>,
        )
}

object TapGestures {
    /**
     * Runs body for each gesture on scope until the caller is cancelled; a suspending call made with
     * an explicit continuation.
     */
    @JvmStatic
    fun awaitEachGesture(scope: ContextRef, body: TapGestureBody, completion: Continuation<*>): Any? =
        runSuspending(completion) { scope.awaitEachGesture { body(this) } }

    /**
     * Waits until every pointer is up and returns the first change, or null when a change of the
     * gesture was consumed (by this pass or by the Final pass after it).
     */
    suspend fun awaitUpOrCancellation(g: PointerInputHandlerEntry): PointerInputChange? {
        // Each round checks the Main pass of an event and then waits for its Final pass, until all
        // pointers are up or something is consumed.
        while (true) {
            val event = g.awaitPointerEvent(PointerEventPass.Main)
            // An empty change list does not count as up; with two pointers, lifting only one keeps
            // the loop waiting.
            if (event.changes.isNotEmpty() && event.changes.all { PointerChecks.changedToUp(it) }) {
                return event.changes[0]
            }
            if (event.changes.any { it.isConsumed }) {
                return null
            }
            // The Final pass sees consumption made by other handlers after this one's Main pass.
            val final = g.awaitPointerEvent(PointerEventPass.Final)
            if (final.changes.any { it.isConsumed }) {
                return null
            }
        }
    }

    /**
     * Starts block and returns its value, or COROUTINE_SUSPENDED when it suspended; completion is
     * then resumed with its value or failure. Cancelling completion's job cancels the block.
     */
    @JvmStatic
    fun runSuspending(completion: Continuation<*>, block: suspend () -> Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val bridge = ProcessTask.bridge(completion) as kotlin.coroutines.Continuation<Any?>
        // startCoroutineUninterceptedOrReturn runs block on the calling thread, without dispatch,
        // until its first suspension.
        val result = block.startCoroutineUninterceptedOrReturn(bridge)
        // The library's suspension marker becomes CoroutineSingletons.COROUTINE_SUSPENDED; any
        // other result is returned as the block's value.
        return if (result === COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else result
    }
}
