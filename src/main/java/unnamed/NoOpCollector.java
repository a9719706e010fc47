/*
 * A shared flow sink whose emit returns Unit at once and never suspends, so collecting into it
 * just consumes the values.
 */
package unnamed;

import kotlin.Unit;

/**
 * A collector that takes every value and does nothing with it.
 */
public final class NoOpCollector implements FlowSink {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation completion) {
        return Unit.INSTANCE;
    }
}
