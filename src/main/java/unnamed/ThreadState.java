/*
 * Parallel arrays of elements and saved values, filled by append; count is the next free slot.
 */
package unnamed;

/**
 * The states saved by the thread context elements of one context, in fold order.
 */
public final class ThreadState {
    public CoroutineContext context;
    public Object[] values;
    public ThreadElement[] elements;
    public int count;

    public void append(ThreadElement element, Object value) {
        // There is no bounds check, so the arrays must be sized for every element appended.
        values[count] = value;
        elements[count] = element;
        count++;
    }
}
