/*
 * Lazy, read-only iterator over an owner's generated chain that computes each item only when
 * asked.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Iterator of a generated sequence: the owner's source gives the first item, its function each
// next one from the previous, and null ends it. state -2 means not started, -1 means the next
// item is not computed yet, 0 means finished and 1 means nextItem holds an item.
public final class RegexIterator implements Iterator, ListHolder {
    public final byte kind;
    public ChainIterable owner;
    public int state;
    public Object nextItem;

    public RegexIterator(byte kind) {
        this.kind = kind;
    }

    private void calcNext() {
        // The previous item stays in nextItem after next(), and that is what the function
        // receives. Example: source 1 and function x+1 up to 3, then null, give 1, 2, 3.
        this.nextItem = this.state == -2 ? ((Action) this.owner.source).invoke() : this.owner.function.apply(this.nextItem);
        this.state = this.nextItem == null ? 0 : 1;
    }

    @Override
    public boolean hasNext() {
        if (this.state < 0) {
            calcNext();
        }
        return this.state == 1;
    }

    @Override
    public Object next() {
        if (this.state < 0) {
            calcNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object result = this.nextItem;
        // Set to -1, not -2, so the next call applies the function instead of starting again from
        // source.
        this.state = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
