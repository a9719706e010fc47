/*
 * Pointer-change handler for mouse selection drags; kind chooses which observer receives the
 * pointer position.
 */
package unnamed;

import kotlin.Unit;

/**
 * Drag step for a mouse selection: kind 12 extends the selection of target to the pointer, kind 14
 * drags the selection of observer with adjustment and sets flag once a move was used. A used move
 * is consumed.
 */
public final class DragFlagSetter implements Transformer {
    public final byte kind;
    public SelectionObserver target;
    public SelectionObserver observer;
    public AdjustmentMode adjustment;
    public BooleanHolder flag;

    public DragFlagSetter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        PointerInputChange change = (PointerInputChange) o;
        if (kind == 12) {
            // The change is consumed only when the observer used the move, so unused moves stay
            // available to other handlers.
            if (target.onExtendDrag(change.position)) {
                change.consume();
            }
        } else if (observer.onDrag(change.position, adjustment)) {
            change.consume();
            flag.value = true;
        }
        return Unit.INSTANCE;
    }
}
