/*
 * Runs a text field decorator node's blocks through one class. The constructor stores kind, but
 * neither invoke nor apply reads it, so each entry point always runs its own block. owner is not
 * set by the constructor, and both entry points read it.
 */
package unnamed;

/**
 * Work a text field's decorator node runs, chosen by kind. Kind 1 is a read-observed block: it
 * keeps the selection state's focus flag and text state in step with the node. Kind 4 handles a
 * pointer event (given the gesture node and the event): a press and release within the touch slop
 * is a tap, which focuses the field, starts its input session and puts the cursor at the tap.
 */
public final class TextFieldNodeCallback implements Callback, BinaryAction {
    public final byte kind;
    public ClientRef owner;

    public TextFieldNodeCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ClientRef owner = this.owner;
        ReaderScope selection = owner.readerScope;
        // Copies focus and the base state into the reader scope so that its readers see the node's
        // current values.
        selection.isFocused = owner.isFocused();
        selection.textFieldState = owner.textFieldState.baseState;
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object apply(Object node, Object event) {
        GestureNode gestures = (GestureNode) node;
        ClientRef owner = this.owner;
        for (PointerInputChange change : ((PointerEvent) event).changes) {
            if (PointerChecks.changedToDown(change)) {
                // A new down always replaces any earlier candidate as the start of a possible tap.
                gestures.down = change;
            } else if (gestures.down != null && gestures.down.id == change.id) {
                long moved = PackedVector.offsetBy(change.position, gestures.down.position);
                // A move farther than the slop from the down position ends the candidate. For
                // example, with a slop of 8 px, a move of 10 px is never a tap.
                if (PackedVector.magnitude(moved) > gestures.config.touchSlop) {
                    gestures.down = null;
                } else if (PointerChecks.changedToUp(change)) {
                    // Cleared first so that a later up from the same pointer cannot tap again.
                    gestures.down = null;
                    if (owner.enabled) {
                        owner.requestFocus();
                        owner.startInputSession(true);
                        // This returns -1 before the text is laid out. In that case the field
                        // still gains focus and starts input, but the cursor is not placed.
                        int offset = owner.textLayoutState.offsetForPosition(change.position, true);
                        if (offset >= 0) {
                            owner.textFieldState.placeSelection(ComposeHelpers.textRange(offset, offset));
                        }
                    }
                    // The up is consumed even when the field is disabled.
                    change.consume();
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
