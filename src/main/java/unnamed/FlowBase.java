/*
 * Base of flows that carry fusion settings. Context, capacity and overflow policy are fixed for
 * each instance. Subclasses implement create to return a copy with the new settings rather than
 * change this one.
 */
package unnamed;

/**
 * A flow run with its own context, buffer capacity and overflow policy; create copies it with
 * other ones.
 */
public abstract class FlowBase implements FlowSource {
    public final CoroutineContext context;
    public final int capacity;
    public final OverflowPolicy onBufferOverflow;

    public FlowBase(CoroutineContext context, int capacity, OverflowPolicy onBufferOverflow) {
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }

    public abstract FlowBase create(CoroutineContext context, int capacity, OverflowPolicy onBufferOverflow);

    // The flow without this operator, where dropping it changes nothing; null otherwise.
    public FlowSource getLayoutNode() {
        return null;
    }
}
