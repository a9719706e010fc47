/*
 * A static helper with no instances. invalidate reaches a layout node through the modifier node's
 * node field.
 */
package unnamed;

/** Redraw requests made from modifier nodes. */
public final class NodeInvalidation {
    private NodeInvalidation() {
    }

    /** Asks the owner to lay out and draw node's layout again; nothing while it is not placed in one. */
    public static void invalidate(ModifierNode node) {
        // node.node is read without a check, so it must not be null.
        LayoutNode layoutNode = node.node.layoutNode;
        if (layoutNode != null) {
            LayoutNode.invalidateNode(layoutNode);
        }
    }
}
