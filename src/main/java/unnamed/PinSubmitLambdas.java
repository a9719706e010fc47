/*
 * Reads the field's text when invoked, not when built, and passes it to onSubmit as a String;
 * state and onSubmit are assigned after construction.
 */
package unnamed;

/** Submit action of a PIN screen (kind 19): hands the entered PIN to onSubmit. */
public final class PinSubmitLambdas implements Action {
    public final int kind;
    public PinFieldState state;
    public Transformer onSubmit;

    public PinSubmitLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        this.onSubmit.apply(this.state.snapshot().text.toString());
        return kotlin.Unit.INSTANCE;
    }
}
