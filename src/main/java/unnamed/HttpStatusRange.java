package unnamed;

/**
 * The integers from first to last (both included) in steps of step.
 */
public final class HttpStatusRange {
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
}
