/*
 * Turns snapshot state reads into flows. observeState records which states block reads, and a
 * global write observer wakes the loop when one of them is written. block then reruns, and only
 * changed values go out.
 */
package unnamed

import java.util.Collections
import java.util.IdentityHashMap
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * A private sentinel, so the first value is emitted even when it is null.
 */
private val UNSET = Any()

// A flow of block's value: computed at once, and again each time a state it read changes;
// a value equal to the last one is not emitted again.
fun <T> observeState(block: () -> T): Flow<T> = flow {
    val reads = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap<Any, Boolean>()))
    // The channel is conflated, so many writes between two runs cause a single rerun.
    val changes = Channel<Unit>(Channel.CONFLATED)
    val observer = Transformer { state ->
        if (reads.contains(state)) {
            changes.trySend(Unit)
        }
        null
    }
    Snapshots.registerWriteObserver(observer)
    try {
        var last: Any? = UNSET
        while (true) {
            // The set is cleared each round, so only states read by the latest run trigger the
            // next one.
            reads.clear()
            @Suppress("UNCHECKED_CAST")
            val value = Snapshots.observeReads(Transformer { state -> reads.add(state); null }, Action { block() }) as T
            if (last === UNSET || value != last) {
                last = value
                emit(value)
            }
            changes.receive()
        }
    } finally {
        // Runs on cancellation too, so the write observer is removed whenever collection ends.
        Snapshots.unregisterWriteObserver(observer)
    }
}

// Only the changes after the value the flow starts with.
fun <T> prepareUpdates(flow: Flow<T>): Flow<T> = flow.drop(1)

// Runs the scope's two observers (text changes and toolbar visibility) until cancelled.
suspend fun ReaderScope.loop() {
    val owner = this
    coroutineScope {
        launch(block = readerJob(owner, 1))
        launch(block = readerJob(owner, 2))
    }
}
