/*
 * Sequence whose iterator() builds a FilteredIterator from a new iterator over source, starting at
 * state -1. The iterator receives this sequence itself, not the predicate, so predicate and
 * sendWhenNull are reached through it.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableSequence implements Sequence {

    public final boolean sendWhenNull;

    public final ChainIterable source;

    public final Transformer predicate;

    @Override
    public final Iterator iterator() {
        FilteredIterator iterator = new FilteredIterator();
        iterator.predicate = this;
        iterator.source = this.source.iterator();
        iterator.state = -1;
        VarHandle.storeStoreFence();
        return iterator;
    }

    public IterableSequence(ChainIterable source, boolean sendWhenNull, Transformer predicate) {
        this.source = source;
        this.sendWhenNull = sendWhenNull;
        this.predicate = predicate;
    }
}
