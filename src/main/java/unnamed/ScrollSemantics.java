/*
 * toString invokes both actions, so both must be set before the object is printed, and each call
 * reads live values.
 */
package unnamed;

/**
 * The scroll range a scrolling node reports to semantics: backward reads the position, forward
 * the largest position.
 */
public final class ScrollSemantics {
    public Action backward;
    public Action forward;

    @Override
    public String toString() {
        return "ScrollAxisRange(value=" + backward.invoke() + ", maxValue=" + forward.invoke() + ")";
    }
}
