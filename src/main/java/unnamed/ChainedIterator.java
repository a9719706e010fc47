/*
 * Lazy mapping iterator: hasNext defers to the source iterator, and next applies the sequence's
 * function to each element as it is taken. Removal always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

// Iterator of a mapping sequence: each source element goes through the sequence's function.
public final class ChainedIterator implements Iterator, ListHolder {
    public ChainIterable sequence;
    public Iterator iterator;

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        return this.sequence.function.apply(this.iterator.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
