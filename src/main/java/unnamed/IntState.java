/*
 * Wraps a MutableState holding a boxed Integer; get and set are aliases of getIntValue and
 * setIntValue.
 */
package unnamed;

/** An int kept in snapshot state, so that readers recompose when it changes. */
public final class IntState {
    public final MutableState state;

    public IntState(int value) {
        this.state = StateFactories.mutableStateOf(value);
    }

    public int getIntValue() {
        // Unboxing expects an Integer in state, and nothing here writes any other type.
        return (Integer) state.getValue();
    }

    public void setIntValue(int value) {
        state.setValue(value);
    }

    public int get() {
        return getIntValue();
    }

    public void set(int value) {
        setIntValue(value);
    }
}
