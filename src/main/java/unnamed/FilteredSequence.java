/*
 * Filters an Iterable lazily. Each iterator draws from its own iterator over source and yields
 * only the elements whose predicate result equals sendWhen, so sendWhen false yields the rejected
 * ones. The predicate runs once per source element, at the moment hasNext looks ahead.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The elements of source for which predicate gives sendWhen.
 */
public final class FilteredSequence implements Iterable {
    public final Iterable source;
    public final boolean sendWhen;
    public final Transformer predicate;

    public FilteredSequence(Iterable source, boolean sendWhen, Transformer predicate) {
        this.source = source;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        Iterator inner = source.iterator();
        return new Iterator() {
            private Object pending;
            private boolean ready;

            @Override
            public boolean hasNext() {
                // Looks ahead by at most one match, kept in pending while ready is set, so
                // repeated hasNext calls never skip an element.
                while (!ready && inner.hasNext()) {
                    Object candidate = inner.next();
                    // The predicate must return a Boolean; a null result throws on unboxing.
                    if ((Boolean) predicate.apply(candidate) == sendWhen) {
                        pending = candidate;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Clearing ready lets the next hasNext move past the element just returned.
                ready = false;
                return pending;
            }
        };
    }
}
