/*
 * Adapts a Responder to the two-argument BinaryAction form: apply treats its first argument as a
 * Scope and hands it to the responder with the stored callback.
 */
package unnamed;

import kotlin.Unit;

public final class ActionHandler implements BinaryAction {

    public final byte kind;

    public Responder handler;

    public Action callback;

    @Override
    public final Object apply(Object event, Object intent) {
        // Both branches make the same call, so kind does not change the result. The second
        // argument is never read.
        switch (kind) {
            case 0:
                handler.respond(callback, (Scope) event, OffsetPacker.updateChangedFlags(7));
                return Unit.INSTANCE;
            default:
                handler.respond(callback, (Scope) event, OffsetPacker.updateChangedFlags(7));
                return Unit.INSTANCE;
        }
    }

    public ActionHandler(byte b) {
        kind = b;
    }
}
