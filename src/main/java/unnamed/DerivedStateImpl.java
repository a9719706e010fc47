/*
 * Wraps a calculation so that each read recomputes it, but hands back the previous object while
 * the policy judges the values equal.
 */
package unnamed;

/**
 * A state computed from other states: reading it runs the calculation, whose own reads are seen by
 * the observer, and keeps the last result while the policy finds the new one equal.
 */
public final class DerivedStateImpl implements ObservableValue {
    public final Action calculation;
    public final Keyed policy;
    private Object result;
    private boolean computed;

    public DerivedStateImpl(Action calculation, Keyed policy) {
        this.calculation = calculation;
        this.policy = policy;
    }

    @Override
    public Object getValue() {
        Object value = this.calculation.invoke();
        // The first read always stores its value; after that, an equal value returns the old
        // instance, not the new one.
        if (!this.computed || !this.policy.areEqual(this.result, value)) {
            this.result = value;
            this.computed = true;
        }
        return this.result;
    }
}
