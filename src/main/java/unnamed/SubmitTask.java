/*
 * An Action that reads the three states' values at the moment it is invoked and returns whatever
 * callback returns. All four fields must be set before invoke is called.
 */
package unnamed;

/** Sends a form: callback gets the current texts of the three field states, in order. */
public final class SubmitTask implements Action {
    public final byte kind;
    public ComposableFunction callback;
    public MutableState first;
    public MutableState second;
    public MutableState third;

    public SubmitTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return callback.invoke(first.getValue(), second.getValue(), third.getValue());
    }
}
