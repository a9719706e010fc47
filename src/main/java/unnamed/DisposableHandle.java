/*
 * Disposes by calling CoreUtils.runTextEdit on the stored text field reference. Every kind value
 * takes the same path.
 */
package unnamed;

public final class DisposableHandle implements Disposable {

    public final byte kind;

    /**
     * This field must be set before dispose is called, because it is passed straight through.
     */
    public TextFieldStateRef disposable;

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                CoreUtils.runTextEdit(this.disposable);
                return;
            case 1:
                CoreUtils.runTextEdit(this.disposable);
                return;
            default:
                CoreUtils.runTextEdit(this.disposable);
                return;
        }
    }

    public DisposableHandle(byte b) {
        kind = b;
    }
}
