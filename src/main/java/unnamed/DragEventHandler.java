/*
 * Routes Android drag events to a DragTarget, wrapping each event in a fresh DragEventBox. A drag
 * start also notifies every subscriber in listeners, and the set is cleared when the drag ends.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

import java.lang.invoke.VarHandle;

public final class DragEventHandler implements View.OnDragListener, DragListener {
    public DragTarget dragTarget;
    public ListenerSet listeners;
    public DragHelper dragHelper;

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        ListenerSet listeners = this.listeners;
        DragTarget dragTarget = this.dragTarget;
        DragEventBox eventBox = new DragEventBox();
        eventBox.event = dragEvent;
        // The fence keeps the store of the event field ordered before the box is handed to other
        // objects.
        VarHandle.storeStoreFence();
        switch (dragEvent.getAction()) {
            // Action 1 is ACTION_DRAG_STARTED. The lambda visits the target and, unless it stops
            // traversal, the target's descendants, leaving a result in booleanHolder. That value,
            // not anything from the subscribers, is what Android sees as whether the view wants
            // further events for this drag.
            case 1:
                dragTarget.getClass();
                BooleanHolder booleanHolder = new BooleanHolder();
                StateMachineLambda stateMachineLambda = new StateMachineLambda((byte) 9);
                stateMachineLambda.capturedFirst = eventBox;
                stateMachineLambda.capturedSecond = dragTarget;
                stateMachineLambda.capturedThird = booleanHolder;
                VarHandle.storeStoreFence();
                if (stateMachineLambda.apply(dragTarget) == TraversalControl.ContinueTraversal) {
                    TreeTraversal.traverseDescendants(dragTarget, stateMachineLambda);
                }
                boolean accepted = booleanHolder.value;
                listeners.getClass();
                ListenerSetIterator iterator = new ListenerSetIterator(listeners);
                while (iterator.hasNext()) {
                    ((DragSubscriber) iterator.next()).onStarted(eventBox);
                }
                return accepted;
            case 2:
                dragTarget.onMoved(eventBox);
                return false;
            case 3:
                // Action 3 is ACTION_DROP; the target's answer tells Android whether the drop was
                // consumed.
                return dragTarget.onDrop(eventBox);
            case 4:
                dragTarget.onEnded(eventBox);
                // Cleared after ACTION_DRAG_ENDED, so subscribers from this drag are not notified
                // on the next one.
                listeners.clear();
                return false;
            case 5:
                dragTarget.onEntered(eventBox);
                return false;
            case 6:
                dragTarget.onExited(eventBox);
                return false;
            default:
                return false;
        }
    }
}
