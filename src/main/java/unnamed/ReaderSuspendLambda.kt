/*
 * Builds the coroutine body launched for a ReaderScope. Variant 0 runs scope.loop(), and any other
 * variant collects observed state through a distinct filter into a ReaderCollector owned by the
 * scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy

// Coroutine bodies launched for a ReaderScope; the variant picks which one is returned.
fun readerJob(scope: ReaderScope, variant: Byte): suspend CoroutineScope.() -> Unit {
	when (variant) {
		0.toByte() -> return { scope.loop() }
		// Consecutive states that ReaderEquivalence treats as equal are dropped before
		// prepareUpdates sees them.
		1.toByte() -> return {
			prepareUpdates(
				observeState(ReaderSelector(3).also { it.owner = scope })
					.distinctUntilChanged(ReaderEquivalence.instance)
			).collect(ReaderCollector(0).also { it.owner = scope })
		}
		else -> return {
			// Repeats are judged only by the key KeySelector(18) extracts, not by the whole state.
			observeState(ReaderSelector(5).also { it.owner = scope })
				.distinctUntilChangedBy(KeySelector(18))
				.collect(ReaderCollector(1).also { it.owner = scope })
		}
	}
}
