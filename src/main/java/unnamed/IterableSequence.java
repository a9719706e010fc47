package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;

/**
 * Lazy filter over source; each call to iterator starts a fresh pass.
 */
public final class IterableSequence implements LazySequence {

    public final boolean sendWhenNull;

    public final ChainIterable source;

    public final Transformer predicate;

    @Override
    public final Iterator iterator() {
        FilteringIterator iterator = new FilteringIterator();
        iterator.sequence = this;
        iterator.iterator = this.source.iterator();
        // -1 means the next element has not been looked up yet.
        iterator.nextState = -1;
        VarHandle.storeStoreFence();
        return iterator;
    }

    public IterableSequence(ChainIterable source, boolean sendWhenNull, Transformer predicate) {
        this.source = source;
        this.sendWhenNull = sendWhenNull;
        this.predicate = predicate;
    }
}
