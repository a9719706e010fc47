/*
 * Runs two pointer-gesture state machines that wait on a PointerInputHandlerEntry through
 * SuspendCalls. apply binds a fresh copy to the entry and starts it, and invokeSuspend resumes at
 * the label kept in state. Variant 0 waits for a first change and then updates the SwitchTarget
 * from each event until no pointer stays pressed. Variant 1 waits for a press, consumes it, hands
 * its position to the Transformer, and then consumes the matching release if one arrives.
 */
package unnamed

import java.util.ArrayList

/**
 * Suspend lambda for two pointer handlers, chosen by variant. Variant 0 tracks a selected entry
 * into a SwitchTarget, and variant 1 reports a press value to a Transformer. target spills the
 * PointerInputHandlerEntry across suspensions.
 */
class ItemSelectCoroutine(
    @JvmField val captured: Any?,
    continuation: Continuation<Any?>,
    @JvmField val variant: Byte
) : ReflectiveFunction(continuation), BinaryAction {

    /**
     * Resume label. 0 is a fresh start, 1 follows the first wait, and 2 follows the later event or
     * release wait.
     */
    @JvmField var state: Byte = 0
    @JvmField var target: Any? = null

    /**
     * p1 is the entry the new copy is bound to. Each invocation runs a fresh copy, so state starts
     * at 0.
     */
    override fun apply(p1: Any?, p2: Any?): Any? {
        val scope = p1 as PointerInputHandlerEntry
        val completion = p2 as Continuation<Any?>
        return when (variant.toInt()) {
            0 -> {
                (create(completion, scope) as ItemSelectCoroutine).invokeSuspend(Unit)
            }
            else -> {
                (create(completion, scope) as ItemSelectCoroutine).invokeSuspend(Unit)
            }
        }
    }

    /**
     * The variant and captured value carry over to the copy. transformRes becomes target, which
     * label 0 reads as the entry.
     */
    override fun create(value: Continuation<*>, transformRes: Any?): Continuation<Unit> {
        return when (variant.toInt()) {
            0 -> {
                val copy = ItemSelectCoroutine(captured as SwitchTarget, value as Continuation<Any?>, 0)
                copy.target = transformRes
                copy as Continuation<Unit>
            }
            else -> {
                val copy = ItemSelectCoroutine(captured as Transformer, value as Continuation<Any?>, 1)
                copy.target = transformRes
                copy as Continuation<Unit>
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        when (variant.toInt()) {
            0 -> {
                val switchTarget = captured as SwitchTarget
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val label = state.toInt()
                val scope: PointerInputHandlerEntry
                // At label 2 a PointerEvent has arrived, and control drops into the tracking loop.
                if (label == 2) {
                    scope = target as PointerInputHandlerEntry
                    UtilityFunctions.throwCause(outcome)
                } else {
                    if (label == 1) {
                        scope = target as PointerInputHandlerEntry
                        UtilityFunctions.throwCause(outcome)
                    } else if (label == 0) {
                        UtilityFunctions.throwCause(outcome)
                        scope = target as PointerInputHandlerEntry
                        target = scope
                        state = 1
                        // Waits for the first change through SuspendCalls.call on the Main pass,
                        // with false here and true in variant 1. The change resumes this machine
                        // at label 1.
                        outcome = SuspendCalls.call(scope, false, PointerEventPass.Main, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    } else {
                        ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val down = outcome as PointerInputChange
                    // The first change seeds the tracked handle and position before any event is
                    // read.
                    switchTarget.handle = down.id
                    switchTarget.value = down.position
                    target = scope
                    state = 2
                    outcome = SuspendCalls.awaitEvent(scope, PointerEventPass.Main, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // follow the tracked entry while any entry stays selected
                do {
                    // Keeps only pressed changes. For example, with id 3 pressed, id 5 released
                    // and handle 5, items holds just id 3.
                    val changes = (outcome as PointerEvent).changes
                    val items = ArrayList<Any?>(changes.size)
                    for (item in changes) {
                        if ((item as PointerInputChange).pressed) {
                            items.add(item)
                        }
                    }
                    var chosen: PointerInputChange? = null
                    for (item in items) {
                        // A change whose id matches the tracked handle wins; otherwise the first
                        // pressed change is taken. In the example handle 5 is gone, so id 3 takes
                        // over and its position is copied.
                        if ((item as PointerInputChange).id == switchTarget.handle) {
                            chosen = item
                            break
                        }
                    }
                    if (chosen == null) {
                        chosen = CollectionUtils.firstOrNull(items) as PointerInputChange?
                    }
                    if (chosen != null) {
                        switchTarget.handle = chosen.id
                        switchTarget.value = chosen.position
                    }
                    // When nothing is pressed, handle becomes -1 and the gesture ends.
                    if (items.isEmpty()) {
                        switchTarget.handle = -1L
                        return Unit
                    }
                    target = scope
                    state = 2
                    outcome = SuspendCalls.awaitEvent(scope, PointerEventPass.Main, this)
                } while (outcome !== suspended)
                // Reached only when awaitEvent suspends; the next event resumes at label 2 and
                // re-enters the loop.
                return suspended
            }
            else -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val label = state.toInt()
                // At label 2 only the release result remains to be handled.
                if (label == 2) {
                    UtilityFunctions.throwCause(outcome)
                } else {
                    val scope: PointerInputHandlerEntry
                    if (label == 1) {
                        scope = target as PointerInputHandlerEntry
                        UtilityFunctions.throwCause(outcome)
                    } else if (label == 0) {
                        UtilityFunctions.throwCause(outcome)
                        scope = target as PointerInputHandlerEntry
                        target = scope
                        state = 1
                        outcome = SuspendCalls.call(scope, true, PointerEventPass.Main, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    } else {
                        ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val press = outcome as PointerInputChange
                    // The press is consumed before its position, wrapped in a PackedVector, goes
                    // to the Transformer.
                    press.consume()
                    (captured as Transformer).apply(PackedVector(press.position))
                    // target is cleared because label 2 no longer needs the entry.
                    target = null
                    state = 2
                    outcome = SuspendCalls.awaitUpOrCancel(scope, PointerEventPass.Main, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // The result may be null, and only a non-null release is consumed.
                val release = outcome as PointerInputChange?
                if (release != null) {
                    release.consume()
                }
                return Unit
            }
        }
    }
}
