/*
 * Fetches each value lazily and at most once: hasNext and next call calcNext only while state is
 * negative.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a GeneratedSequence; state -2 before the seed, -1 to compute the next value, 0 at the end,
 * 1 when nextItem waits to be returned.
 */
public final class GeneratedIterator implements Iterator {
    public GeneratedSequence sequence;
    public Object nextItem;
    public int state = -2;

    private void calcNext() {
        // A null from seedFunction or nextFunction sets state 0, which nothing leaves, so the
        // sequence stops for good.
        nextItem = state == -2 ? sequence.seedFunction.invoke() : sequence.nextFunction.apply(nextItem);
        state = nextItem == null ? 0 : 1;
    }

    @Override
    public boolean hasNext() {
        if (state < 0) {
            calcNext();
        }
        return state == 1;
    }

    @Override
    public Object next() {
        if (state < 0) {
            calcNext();
        }
        if (state == 0) {
            throw new NoSuchElementException();
        }
        Object result = nextItem;
        // Setting -1 makes the next call compute a new value from result.
        state = -1;
        return result;
    }
}
