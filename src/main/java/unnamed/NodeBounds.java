/*
 * Records bounds per layout node. put stores the node by its id, together with the index
 * BoundsArray.add returns for its rectangle, and indexOf maps the node back to that index.
 */
package unnamed;

import java.util.HashMap;

/**
 * The on-screen bounds of layout nodes, by node id.
 */
public final class NodeBounds {
    public final HashMap<Integer, LayoutNode> nodes = new HashMap<>();
    public final BoundsArray bounds = new BoundsArray();
    private final HashMap<LayoutNode, Integer> indices = new HashMap<>();

    public void put(LayoutNode node, int left, int top, int right, int bottom) {
        this.nodes.put(node.id, node);
        this.indices.put(node, this.bounds.add(left, top, right, bottom));
    }

    public int indexOf(LayoutNode node) {
        Integer index = this.indices.get(node);
        // -1 marks a node that was never put.
        return index != null ? index : -1;
    }
}
