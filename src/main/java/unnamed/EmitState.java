/*
 * Forwards each value to the downstream collector after recording it.
 */
package unnamed;

/**
 * Collects an upstream flow for a downstream collector: each value is recorded in the shared
 * state, flag notes that a value came, and the value is passed on.
 */
public final class EmitState implements FlowSink {
    public final byte kind;
    public BooleanHolder flag;
    public FlowSink collector;
    public MutableState state;

    public EmitState(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation completion) {
        // State and flag are updated before the downstream emit, so both already hold the value
        // while it runs; its result, a suspension included, is returned as is.
        state.setValue(value);
        flag.value = true;
        return collector.emit(value, completion);
    }
}
