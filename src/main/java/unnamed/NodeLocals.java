package unnamed;

/**
 * Reads composition locals from a modifier node.
 */
public final class NodeLocals {
    private NodeLocals() {
    }

    /** The value of key at the node's layout node, or its default when the node is not placed in one. */
    public static Object current(ModifierNode node, LocalKey key) {
        LayoutNode layoutNode = node.layoutNode;
        return layoutNode == null ? key.defaultValue() : layoutNode.localMap.get(key);
    }
}
