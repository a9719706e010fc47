/*
 * Keeps a float inside a mutable state, boxing it on set and unboxing it on get; the state must
 * never hold null.
 */
package unnamed;

public final class FloatValue {
    private final MutableState state;

    public FloatValue(float initial) {
        this.state = StateFactories.mutableStateOf(initial);
    }

    public float get() {
        return ((Float) state.getValue()).floatValue();
    }

    public void set(float value) {
        state.setValue(value);
    }
}
