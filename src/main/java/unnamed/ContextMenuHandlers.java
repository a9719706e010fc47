/*
 * Mutable set of drag callbacks. Each on-method forwards its event to one handler field, and a
 * move's packed position is boxed first. Every handler must be set before its event arrives.
 */
package unnamed;

/**
 * The handlers a text field gives a drag that may drop text on it, one per drag event: entered
 * (cutHandler), started (pasteHandler), moved to a packed position (selectAllHandler), ended
 * (autofillHandler), exited (dismissHandler) and dropped (copyHandler, which answers whether it
 * took the drop).
 */
public final class ContextMenuHandlers {
    public Transformer cutHandler;
    public Transformer copyHandler;
    public Transformer pasteHandler;
    public Transformer selectAllHandler;
    public Transformer autofillHandler;
    public Transformer dismissHandler;

    public void onEntered(DragEventBox event) {
        this.cutHandler.apply(event);
    }

    public void onStarted(DragEventBox event) {
        this.pasteHandler.apply(event);
    }

    public void onMoved(long position) {
        this.selectAllHandler.apply(PackedVector.box(position));
    }

    public void onEnded(DragEventBox event) {
        this.autofillHandler.apply(event);
    }

    public void onExited(DragEventBox event) {
        this.dismissHandler.apply(event);
    }

    public boolean onDrop(DragEventBox event) {
        // copyHandler must return a non-null Boolean, because the result is cast and unboxed.
        return (Boolean) this.copyHandler.apply(event);
    }
}
