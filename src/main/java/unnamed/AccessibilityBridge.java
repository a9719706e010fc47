/*
 * Holds the accessibility state of a composition hosted in view: the last collected nodes, the
 * focus and hover ids, per-node scroll values and changed subtrees. handleEntry turns a list entry
 * into a TYPE_VIEW_SCROLLED event and sends it up through the view's parent. The other helpers map
 * node ids to virtual view ids and node bounds to screen coordinates.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Sends the accessibility events of a composition through its host view.
 */
public final class AccessibilityBridge {
    public View view;

    /**
     * Reports a scroll of the entry's node while the entry is still live: an event of type
     * TYPE_VIEW_SCROLLED carrying the node's index and its new scroll values.
     */
    public final void handleEntry(ListEntry entry) {
        // A detached entry sends nothing.
        if (!entry.isAttached()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_SCROLLED);
        // The event's source is the virtual child with the entry's index inside view.
        event.setSource(this.view, entry.index);
        event.setPackageName(this.view.getContext().getPackageName());
        if (entry.startValue != null) {
            // startValue becomes scroll X and endValue becomes scroll Y, both truncated to int; a
            // null value leaves that field unset.
            event.setScrollX((int) entry.startValue.floatValue());
        }
        if (entry.endValue != null) {
            event.setScrollY((int) entry.endValue.floatValue());
        }
        // Without a parent there is nowhere to send the event, so it is dropped.
        if (this.view.getParent() != null) {
            this.view.getParent().requestSendAccessibilityEvent(this.view, event);
        }
    }

    public int rootId;
    public IntObjectMap nodes = MutableIntObjectMap.EMPTY;
    /**
     * Integer.MIN_VALUE marks no focused node, and it means the same for hoveredId.
     */
    public int focusedId = Integer.MIN_VALUE;
    public int hoveredId = Integer.MIN_VALUE;
    public HandleHolder focusedInfo;
    public HandleHolder hoveredInfo;
    /**
     * Both maps are keyed by node id.
     */
    public final Map<Integer, ValueSource> pendingHorizontal = new HashMap<>();
    public final Map<Integer, ValueSource> pendingVertical = new HashMap<>();
    /**
     * Keeps insertion order and stores a node that is added twice only once.
     */
    public final Set<LayoutNode> changedSubtrees = new LinkedHashSet<>();

    /** The visible semantics nodes by id, as last collected. */
    public IntObjectMap currentNodes() {
        return nodes;
    }

    /** The root node is the host view itself, which accessibility names View.NO_ID. */
    public int toVirtualId(int id) {
        return id == rootId ? View.NO_ID : id;
    }

    public Rect boundsInScreen(SemanticsNodeWithBounds node) {
        int[] location = new int[2];
        // Node bounds are relative to the view, so the view's screen position is added to each
        // edge. For example, bounds (10, 20, 110, 70) in a view at (0, 300) give (10, 320, 110,
        // 370).
        view.getLocationOnScreen(location);
        IntBounds bounds = node.bounds;
        return new Rect(bounds.left + location[0], bounds.top + location[1], bounds.right + location[0], bounds.bottom + location[1]);
    }

    /** Records a layout node whose semantics subtree changed, to be reported with the next events. */
    public void notifySubtreeChanged(LayoutNode node) {
        changedSubtrees.add(node);
    }
}
