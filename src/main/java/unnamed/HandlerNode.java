/*
 * Routes platform drag events to the handlers chosen when the drag started. ACTION_DRAG_STARTED
 * calls start and keeps its result in target. Every later event of that drag goes to target until
 * ACTION_DRAG_ENDED or detaching clears it.
 */
package unnamed;

import android.view.DragEvent;

/**
 * A drop target node: when a drag starts, start (given the event) picks the handlers that follow
 * the drag, or null to take no part in it; the chosen handlers then get each event of that drag.
 * defaults marks the constructor's optional arguments left out; there are none.
 */
public final class HandlerNode extends ModifierNode {
    public final Transformer start;
    public ContextMenuHandlers target;

    public HandlerNode(Transformer start, int defaults) {
        this.start = start;
    }

    /** Hands a platform drag event on; true when the handlers take part in the drag or took the drop. */
    public boolean onDragEvent(DragEventBox event) {
        int action = event.event.getAction();
        if (action == DragEvent.ACTION_DRAG_STARTED) {
            this.target = (ContextMenuHandlers) this.start.apply(event);
            if (this.target != null) {
                this.target.onStarted(event);
            }
            // Returning false to ACTION_DRAG_STARTED tells the platform this view wants no further
            // events of the drag.
            return this.target != null;
        }
        ContextMenuHandlers handlers = this.target;
        // Events that arrive with no target, such as those of a drag this node declined, are
        // refused.
        if (handlers == null) {
            return false;
        }
        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED:
                handlers.onEntered(event);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                handlers.onMoved(event.position());
                return true;
            case DragEvent.ACTION_DROP:
                // Only the drop passes on the handlers' own answer, which reports whether the drop
                // was taken.
                return handlers.onDrop(event);
            case DragEvent.ACTION_DRAG_EXITED:
                handlers.onExited(event);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                handlers.onEnded(event);
                // Cleared so the next drag calls start again instead of reusing these handlers.
                this.target = null;
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDetach() {
        // A detached node drops its handlers, so no stale drag continues after it is attached
        // again.
        this.target = null;
    }
}
