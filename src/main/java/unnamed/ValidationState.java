/*
 * A submit action that forwards both field texts to onSubmit only when both validity flags are
 * true; otherwise a call does nothing.
 */
package unnamed;

import kotlin.Unit;

/**
 * The submit action of the document signing card: when both entries are valid, onSubmit gets the
 * text of the PIN field and of the code field.
 */
public final class ValidationState implements Action {
    public boolean pinValid;
    public boolean codeValid;
    public PinFieldState pinHolder;
    public PinFieldState codeHolder;
    public BinaryAction onSubmit;

    @Override
    public Object invoke() {
        if (pinValid && codeValid) {
            // Both texts are read from fresh snapshots at the moment of submit and passed as
            // Strings, PIN first and code second.
            onSubmit.apply(pinHolder.snapshot().text.toString(), codeHolder.snapshot().text.toString());
        }
        // Unit is returned in every case, whether or not onSubmit ran.
        return Unit.INSTANCE;
    }
}
