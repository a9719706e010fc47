/*
 * Handles each move of a selection drag: it hands the move since the last event to observer.onDrag
 * and only then consumes the change, because positionChange reports zero once the change is
 * consumed.
 */
package unnamed;

import kotlin.Unit;

/**
 * Drag step for a touch selection (kind 1 after a long press, kind 2 after a repeated press): each
 * move goes to observer and is consumed.
 */
public final class PointerDragTask implements Transformer {
    public final byte kind;
    public ChannelRef2 observer;

    public PointerDragTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        PointerInputChange change = (PointerInputChange) o;
        observer.onDrag(PointerChecks.positionChange(change));
        change.consume();
        return Unit.INSTANCE;
    }
}
