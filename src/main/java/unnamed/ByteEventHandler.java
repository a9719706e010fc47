/*
 * Forwards an event to the handle's resumeWith and returns Unit. Kind 0 expects a PrimaryEvent and
 * any other kind a SecondaryEvent; the wrong type fails the cast with ClassCastException.
 */
package unnamed;

import kotlin.Unit;

public final class ByteEventHandler implements Transformer {
    public final byte kind;
    public Handle handle;

    public ByteEventHandler(byte b) {
        this.kind = b;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                PrimaryEvent primaryEvent = (PrimaryEvent) obj;
                // Null check on the event; handle must be set before apply is called.
                primaryEvent.getClass();
                this.handle.resumeWith(primaryEvent);
                break;
            default:
                SecondaryEvent secondaryEvent = (SecondaryEvent) obj;
                secondaryEvent.getClass();
                this.handle.resumeWith(secondaryEvent);
                break;
        }
        return Unit.INSTANCE;
    }
}
