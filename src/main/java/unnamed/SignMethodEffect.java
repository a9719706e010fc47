/*
 * A BinaryAction that records one sign method in a mutable state.
 */
package unnamed;

import kotlin.Unit;

/** Stores the sign method picked from what is available as the chosen one. */
public final class SignMethodEffect implements BinaryAction {
    public final SignMethod method;
    public final MutableState chosenMethod;

    /**
     * The completion argument is not stored.
     */
    public SignMethodEffect(SignMethod method, MutableState chosenMethod, Object completion) {
        this.method = method;
        this.chosenMethod = chosenMethod;
    }

    @Override
    public Object apply(Object coroutineScope, Object continuation) {
        // Writes the value and completes at once, without suspending, whatever scope or
        // continuation is passed in.
        chosenMethod.setValue(method);
        return Unit.INSTANCE;
    }
}
