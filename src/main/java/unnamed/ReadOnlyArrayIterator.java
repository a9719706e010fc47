/*
 * Base for read-only iterators over part of an array. reset swaps in the array and its bounds, and
 * hasNext holds while position is below end.
 */
package unnamed;

import java.util.Iterator;

public abstract class ReadOnlyArrayIterator implements Iterator, ReadOnlyMarker {
    public Object[] items;
    public int end;
    public int position;

    public ReadOnlyArrayIterator() {
        this.items = ArrayNode.EMPTY.buffer;
    }

    /**
     * The end index comes before the start position; e.g. reset(arr, 5, 2) makes hasNext true
     * until position reaches 5.
     */
    public final void reset(final Object[] objArr, final int i, final int i2) {
        this.items = objArr;
        this.end = i;
        this.position = i2;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.end;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
