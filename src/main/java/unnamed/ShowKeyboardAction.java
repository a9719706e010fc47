/*
 * Starts the client's input session with true when invoked; client must be set first.
 */
package unnamed;

import kotlin.Unit;

/** Shows the keyboard for a tapped text field by starting its input session. */
public final class ShowKeyboardAction implements Action {
    public ClientRef client;

    @Override
    public Object invoke() {
        client.startInputSession(true);
        return Unit.INSTANCE;
    }
}
