/*
 * Forwards only Main-pass events to handler and ignores every other pass. It passes itself along,
 * so the handler can read and update down across events. Clearing down on detach means a
 * reattached node begins with no press in progress. config is always the shared default, since the
 * constructor never sets it.
 */
package unnamed;

/**
 * A node that hands the pointer events of its Main pass to handler, as handler(this node, event).
 * key1 and key2 are what the handler depends on; down is the press the handler follows.
 */
public final class GestureNode extends ModifierNode {
    public final Object key1;
    public final Object key2;
    public final BinaryAction handler;
    public final GestureConfig config = GestureDefaults.DEFAULT;
    public PointerInputChange down;

    public GestureNode(Object key1, Object key2, BinaryAction handler) {
        this.key1 = key1;
        this.key2 = key2;
        this.handler = handler;
    }

    public void onPointerEvent(PointerEvent event, PointerEventPass pass) {
        if (pass == PointerEventPass.Main) {
            this.handler.apply(this, event);
        }
    }

    /** Forgets the gesture in progress, so the handler starts afresh with the next press. */
    public void resetPointerInput() {
        this.down = null;
    }

    @Override
    public void onDetach() {
        resetPointerInput();
    }
}
