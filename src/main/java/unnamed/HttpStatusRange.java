package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The integers from first to last (both included) in steps of step.
 */
public class HttpStatusRange implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public HttpStatusRange(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public boolean contains(int value) {
        return first <= value && value <= last && (value - first) % step == 0;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            private int next = first;
            private boolean hasNext = step > 0 ? first <= last : first >= last;

            @Override
            public boolean hasNext() {
                return hasNext;
            }

            @Override
            public Integer next() {
                if (!hasNext) {
                    throw new NoSuchElementException();
                }
                int value = next;
                if (value == last || (step > 0 ? value > last - step : value < last - step)) {
                    hasNext = false;
                } else {
                    next = value + step;
                }
                return value;
            }
        };
    }
}
