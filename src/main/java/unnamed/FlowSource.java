/*
 * The returned Object is both the result and the suspension signal, so callers must check it
 * before using it.
 */
package unnamed;

/**
 * A cold stream of values: collect sends each value to collector and returns when the stream ends,
 * or COROUTINE_SUSPENDED when it suspended and will resume continuation.
 */
public interface FlowSource {
    Object collect(FlowSink collector, Continuation continuation);
}
