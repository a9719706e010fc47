/*
 * Wraps a mutable snapshot state created with a boxed long; getValue and setValue pass boxed
 * values straight through, while getLong unboxes and setLong boxes.
 */
package unnamed;

/**
 * Snapshot state holding a long.
 */
public final class LongState implements MutableState {
    public final DeferredValue state;

    public LongState(long value) {
        this.state = StateFactories.mutableStateOf(value);
    }

    @Override
    public Object getValue() {
        return this.state.getValue();
    }

    @Override
    public void setValue(Object value) {
        this.state.setValue(value);
    }

    public long getLong() {
        // The cast assumes the state holds a Long; any other type stored through setValue makes
        // this throw.
        return (Long) this.state.getValue();
    }

    public void setLong(long value) {
        this.state.setValue(value);
    }
}
