/*
 * Hands each emitted value to a new ReaderCallbackTask built with this collector's kind and owner,
 * and returns whatever that task returns.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Takes a ReaderScope observer's values to its callback: kind 0 text changes, kind 1 the toolbar's
 * bounds (see ReaderCallbackTask).
 */
public final class ReaderCollector implements FlowCollector<Object> {
    public final int kind;
    public ReaderScope owner;

    public ReaderCollector(int kind) {
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        ReaderCallbackTask task = new ReaderCallbackTask((byte) this.kind);
        task.readerScope = this.owner;
        // The collector's continuation is not passed on; the task gets null.
        return task.invoke(value, null);
    }
}
