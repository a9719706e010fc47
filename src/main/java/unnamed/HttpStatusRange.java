/*
 * An arithmetic range of integers that tests membership and iterates. The iterator is an
 * IntIterator that starts at first and ends at the last value the step really reaches, not at last
 * itself.
 */
package unnamed;

import java.util.Iterator;

/**
 * The integers from first to last (both included) in steps of step.
 */
public class HttpStatusRange implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public HttpStatusRange(int first, int last, int step) {
        // A zero step is rejected: the modulo in contains would throw ArithmeticException, and
        // iteration could never advance.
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

    // Steps from first to the last element the step reaches.
    @Override
    public Iterator<Integer> iterator() {
        IntIterator iterator = new IntIterator();
        boolean nonEmpty = step > 0 ? first <= last : first >= last;
        // Trims last back to a value the step reaches, for either direction. For first 0, last 10,
        // step 3 this gives 10 - floorMod(10, 3) = 9. For first 10, last 0, step -3 it gives 0 +
        // floorMod(10, 3) = 1.
        int reached = step > 0 ? last - Math.floorMod(last - first, step) : last + Math.floorMod(first - last, -step);
        iterator.step = step;
        iterator.last = reached;
        iterator.hasPending = nonEmpty;
        // An empty range starts at the trimmed end and has nothing pending, so the iterator yields
        // nothing.
        iterator.current = nonEmpty ? first : reached;
        return iterator;
    }
}
