/*
 * Keeps one repeating value's bounds, its current animation and two flags in mutable fields that
 * are updated in place.
 */
package unnamed;

/**
 * One value of an endlessly repeating transition: the bounds it runs between, the animation built
 * for them, the converter of its values and the transition it belongs to. pending is cleared and
 * changed set when new bounds restart the animation.
 */
public final class RangeState {
    public Object start;
    public Object end;
    public RangeJob job;
    public TwoWayConverter scope;
    public RepeatingTransition flag;
    public boolean pending;
    public boolean changed;
}
