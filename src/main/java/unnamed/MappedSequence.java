/*
 * Lazily maps source through mapper. Each iterator wraps a fresh source iterator and applies
 * mapper only when next is called, so nothing is computed ahead. Both fields must be set before
 * iterating.
 */
package unnamed;

import java.util.Iterator;

/**
 * The elements of source, each passed through mapper.
 */
public final class MappedSequence implements Iterable {
    public final byte variant;
    public Iterable source;
    public Transformer mapper;

    public MappedSequence(byte variant) {
        this.variant = variant;
    }

    @Override
    public Iterator iterator() {
        Iterator inner = source.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return inner.hasNext();
            }

            @Override
            public Object next() {
                return mapper.apply(inner.next());
            }
        };
    }
}
