/*
 * Every getValue call returns the boolean given at construction, boxed as a Boolean.
 */
package unnamed;

/** A state whose value never changes, so reading it records nothing. */
public final class FixedState implements ObservableValue {
    public final boolean value;

    public FixedState(boolean value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
