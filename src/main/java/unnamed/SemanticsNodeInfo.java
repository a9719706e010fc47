package unnamed;

/**
 * A layout node's semantics: its outermost semantics modifier node and its config.
 */
public final class SemanticsNodeInfo {
    public final ModifierNode outerSemanticsNode;
    public final boolean mergingEnabled;
    public final LayoutNode layoutNode;
    public final SemanticsConfig config;

    public SemanticsNodeInfo(ModifierNode outerSemanticsNode, boolean mergingEnabled, LayoutNode layoutNode, SemanticsConfig config) {
        this.outerSemanticsNode = outerSemanticsNode;
        this.mergingEnabled = mergingEnabled;
        this.layoutNode = layoutNode;
        this.config = config;
    }

    /** The coordinator of the node's outer layer, or null while it has none. */
    public NodeCoordinator findCoordinator() {
        return layoutNode.nodes.outerCoordinator;
    }
}
