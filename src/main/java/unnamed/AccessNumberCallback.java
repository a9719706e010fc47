/*
 * Submit handler for an access number. It sets the submitted state to true before calling
 * onPinValidated with the number and a null second argument, so submission is recorded even when
 * no handler is set.
 */
package unnamed;

import kotlin.Unit;

/** Submits an entered access number: marks it submitted and hands it to onPinValidated. */
public final class AccessNumberCallback implements Transformer {
    public final BinaryAction onPinValidated;
    public final MutableState submitted;

    public AccessNumberCallback(BinaryAction onPinValidated, MutableState submitted) {
        this.onPinValidated = onPinValidated;
        this.submitted = submitted;
    }

    @Override
    public Object apply(Object accessNumber) {
        submitted.setValue(Boolean.TRUE);
        if (onPinValidated != null) {
            onPinValidated.apply(accessNumber, null);
        }
        return Unit.INSTANCE;
    }
}
