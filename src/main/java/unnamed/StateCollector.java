/*
 * An effect whose apply runs the collector with the target state and the caller's continuation,
 * then returns whatever the collector returns.
 */
package unnamed;

/** The effect that runs a collector into the banner message state. */
public final class StateCollector implements BinaryAction {
    public final BinaryAction collector;
    public final ReadableValue target;
    public final byte kind;

    public StateCollector(BinaryAction collector, ReadableValue target, Object completion, byte kind) {
        this.collector = collector;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object coroutineScope, Object continuation) {
        return collector.apply(target, continuation);
    }
}
