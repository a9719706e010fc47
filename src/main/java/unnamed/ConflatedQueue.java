/*
 * Bounded buffer whose send never waits. send delegates to trySend and throws only when the
 * channel reports a closing cause. On a full buffer, trySend either evicts the head and retries,
 * or reports success without storing the element.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;

/**
 * A channel buffer that never suspends its senders: when it is full, a new element either pushes
 * out the oldest buffered one or is dropped, as policy says.
 */
public final class ConflatedQueue extends ChannelBuffer {
    public final OverflowPolicy policy;

    public ConflatedQueue(int capacity, OverflowPolicy policy) {
        super(capacity);
        this.policy = policy;
    }

    @Override
    public Object send(Continuation continuation, Object element) {
        Object result = trySend(element);
        if (result instanceof FailedResult) {
            UtilityFunctions.throwCause(ResultKt.createFailure(((FailedResult) result).cause));
        }
        return Unit.INSTANCE;
    }

    @Override
    public synchronized Object trySend(Object element) {
        Object result = super.trySend(element);
        // A failure without a cause means the buffer is full; with a cause the channel is closed.
        if (result instanceof FailedResult && ((FailedResult) result).cause == null) {
            // For example, with DROP_OLDEST a capacity-2 buffer holding [a, b] that receives c
            // ends up holding [b, c].
            if (policy == OverflowPolicy.DROP_OLDEST) {
                tryReceive();
                return super.trySend(element);
            }
            // Any other policy discards the new element but still returns success, so the caller
            // cannot tell it was dropped.
            return Unit.INSTANCE;
        }
        return result;
    }
}
