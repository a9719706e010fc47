/*
 * Declares the calls a host view offers its layout tree. The only behaviour here is two defaults:
 * one builds a node-to-holder map from the tracked nodes, and one reports that layout bounds are
 * not shown.
 */
package unnamed;

import android.util.SparseArray;
import java.util.LinkedHashMap;
import java.util.Map;

/** The view that hosts a layout tree: it runs the tree's pending passes and tracks its nodes. */
public interface OwnerView {
    void flushChanges();

    RectManager getRectManager();

    SparseArray<LayoutNode> getLayoutNodes_2();

    AutofillTracker getAutofillManager_2();

    void onSemanticsChange();

    void invalidate(LayoutNode node);

    /** Callbacks to run once the pending changes are applied, each queued once. */
    CallbackQueue getInvalidationQueue();

    /** The interop view holders of the tracked nodes that host one, by node. */
    default Map<LayoutNode, InteropViewHolder> getLayoutNodeToHolder() {
        // A new map is built on each call, in SparseArray index order, skipping null nodes and
        // nodes without a holder; changing the map does not affect the nodes.
        SparseArray<LayoutNode> nodes = getLayoutNodes_2();
        Map<LayoutNode, InteropViewHolder> holders = new LinkedHashMap<>();
        for (int i = 0; i < nodes.size(); i++) {
            LayoutNode node = nodes.valueAt(i);
            if (node != null && node.interopViewHolder != null) {
                holders.put(node, node.interopViewHolder);
            }
        }
        return holders;
    }

    /** Whether layers outline their bounds when drawn (a debugging aid, off unless the owner turns it on). */
    default boolean getShowLayoutBounds() {
        return false;
    }
}
