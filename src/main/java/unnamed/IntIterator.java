/*
 * Counts from current by step, boxing each value in next. The fields are set directly and must
 * make current land exactly on last, since only equality with last ends the run.
 */
package unnamed;

import java.util.Iterator;

public final class IntIterator
        implements Iterator, ListHolder {

    public boolean hasPending;
    public int current;
    public int step;
    public int last;

    public IntIterator() {
    }

    public final boolean hasNext() {
        return this.hasPending;
    }

    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    public final int nextInt() {
        int previous = this.current;
        // At last, hasPending lets last be returned once more. Example: current 0, step 2, last 4
        // gives 0, 2, 4, and then hasNext is false.
        if (previous == this.last) {
            if (this.hasPending) {
                this.hasPending = false;
                return previous;
            }
            ErrorReporter.reportEnd();
            return 0;
        }
        this.current = previous + this.step;
        return previous;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
