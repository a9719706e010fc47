/*
 * Walks a modifier chain through its child links and hands focus to the first focus node found.
 */
package unnamed;

import android.view.View;

/**
 * Focus requests made from modifier nodes.
 */
public final class FocusRequests {
    private FocusRequests() {
    }

    /**
     * Gives focus to the first focus node among node and the nodes after it in its chain: the view
     * hosting the node's layout takes focus, then the focus node re-reads its state. False when the
     * chain holds no focus node or the host view refuses focus.
     */
    public static boolean requestFocus(ModifierNode node) {
        // Only the first FocusNode counts; the loop returns before reaching any later one.
        for (ModifierNode current = node; current != null; current = current.child) {
            if (current instanceof FocusNode) {
                LayoutNode layoutNode = current.layoutNode;
                // If the node has no layout node, or its owner is not a View, the view request is
                // skipped and the node is invalidated directly.
                Object host = layoutNode != null ? layoutNode.owner() : null;
                // hasFocus is checked first, so a view that already holds focus, or has a focused
                // child, is not asked again.
                if (host instanceof View && !((View) host).hasFocus() && !((View) host).requestFocus()) {
                    return false;
                }
                ((FocusNode) current).invalidateFocus();
                return true;
            }
        }
        return false;
    }
}
