package unnamed;

/**
 * Snapshot state holding one value under a mutation policy.
 */
public final class DeferredValue implements MutableState {
    public final Keyed policy;
    public Object value;

    public DeferredValue(Object value, Keyed policy) {
        this.value = value;
        this.policy = policy;
    }

    @Override
    public Object getValue() {
        Snapshots.notifyRead(this);
        return value;
    }

    @Override
    public void setValue(Object newValue) {
        Object old;
        synchronized (this) {
            old = value;
            if (policy.areEqual(old, newValue)) {
                return;
            }
            value = newValue;
        }
        Snapshots.notifyWrite(this);
    }

    @Override
    public String toString() {
        return "MutableState(value=" + value + ")@" + hashCode();
    }
}
