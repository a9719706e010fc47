/*
 * A callback that writes each incoming value into state unchanged and returns Unit.
 */
package unnamed;

/** The value-change callback of a text field: the new text goes into state. */
public final class ValueUpdater implements ValueCallback {
    public final byte kind;
    public MutableState state;

    public ValueUpdater(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // state must be assigned before the first call; the value is stored as given, with no
        // conversion.
        state.setValue(value);
        return kotlin.Unit.INSTANCE;
    }
}
