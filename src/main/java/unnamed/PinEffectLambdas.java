/*
 * apply returns a handle instead of clearing at once; the text is cleared only when that handle
 * runs.
 */
package unnamed;

/** Disposable effect of a PIN screen (kind 2): the entered PIN is wiped when the screen leaves. */
public final class PinEffectLambdas implements Transformer {
    public final int kind;
    public PinFieldState state;

    public PinEffectLambdas(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object effectScope) {
        // The field is captured when apply runs, so replacing state later does not change which
        // field the handle clears.
        PinFieldState field = this.state;
        return (ResourceHandle) () -> field.setText("");
    }
}
