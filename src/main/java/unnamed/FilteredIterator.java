/*
 * Lazy iterator over source that yields only the elements whose predicate result equals
 * predicate.sendWhenNull. At most one element is fetched ahead of time and cached between hasNext
 * and next.
 */
package unnamed;

import java.util.Iterator;

public final class FilteredIterator implements Iterator, ListHolder {
    public Iterator source;
    /**
     * A value of -1 means not yet looked up, 1 means nextValue is ready, and 0 means exhausted.
     * The field defaults to 0, so it must be set to -1 before first use or the iterator looks
     * empty.
     */
    public int state;
    public Object nextValue;
    public IterableSequence predicate;

    /**
     * Pulls from source until an element matches, then stores it and sets state to 1. If source
     * runs out first, state becomes 0. A null predicate result fails when it is unboxed.
     */
    public final void advance() {
        final IterableSequence predicate = this.predicate;
        final Iterator source = this.source;
        while (source.hasNext()) {
            final Object next = source.next();
            if ((boolean)predicate.predicate.apply(next) == predicate.sendWhenNull) {
                this.nextValue = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            this.advance();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            this.advance();
        }
        if (this.state != 0) {
            Object nextValue = this.nextValue;
            // Clearing the slot drops the reference to the returned element. Resetting state to -1
            // makes the next call fetch again.
            this.nextValue = null;
            this.state = -1;
            return nextValue;
        }
        // Reached only when state is 0, meaning no element is left. ErrorReporter.fail is called,
        // and null is returned if that call returns.
        ErrorReporter.fail();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
