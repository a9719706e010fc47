/*
 * Describes one layout node's semantics as an immutable snapshot of its first semantics modifier
 * node, a merge flag and a config. The tree is walked on demand. parent climbs the layout parents,
 * and childrenOf descends through nodes that have no semantics modifier until it reaches ones that
 * do. Every related node it builds inherits this node's mergingEnabled and is a new object, so two
 * infos for one layout node are not the same instance. boundsInRoot rebuilds the root-space box by
 * summing offsets up the parent chain.
 */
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

    /** True for a node made up for merged content, not taken from a layout node's modifiers. */
    public boolean placeholder;

    public int getId() {
        // The id comes straight from the layout node, so every info built for one layout node
        // reports the same id.
        return layoutNode.id;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    /** The outermost semantics modifier node of a layout node, or null when it has none. */
    public static ModifierNode outerSemantics(LayoutNode node) {
        // Returns the first SemanticsModifier in the order node.nodes iterates; later ones are
        // ignored here.
        for (ModifierNode modifierNode : node.nodes) {
            if (modifierNode instanceof SemanticsModifier) {
                return modifierNode;
            }
        }
        return null;
    }

    private static SemanticsNodeInfo of(LayoutNode node, boolean mergingEnabled) {
        SemanticsConfig config = node.semanticsConfig();
        // A layout node without a config gets an empty one, so config is never null.
        return new SemanticsNodeInfo(outerSemantics(node), mergingEnabled, node, config == null ? new SemanticsConfig() : config);
    }

    /** The nearest ancestor with semantics, or null at the top. */
    public SemanticsNodeInfo parent() {
        // Starts at the parent, so the node itself is never returned, and ancestors without a
        // semantics modifier are skipped.
        for (LayoutNode node = layoutNode.parent; node != null; node = node.parent) {
            if (outerSemantics(node) != null) {
                return of(node, mergingEnabled);
            }
        }
        return null;
    }

    /**
     * The nearest descendants with semantics, in child order; mask bit 4 also takes deactivated
     * layout nodes and their subtrees.
     */
    public static java.util.List<SemanticsNodeInfo> childrenOf(int mask, SemanticsNodeInfo node) {
        java.util.ArrayList<SemanticsNodeInfo> children = new java.util.ArrayList<>();
        // Only bit 4 of mask is read; every other bit has no effect.
        collectChildren(node.layoutNode, (mask & 4) != 0, node.mergingEnabled, children);
        return children;
    }

    private static void collectChildren(LayoutNode parent, boolean includeDeactivated, boolean mergingEnabled, java.util.List<SemanticsNodeInfo> out) {
        for (LayoutNode child : parent.children) {
            // Skipping a deactivated node also skips its whole subtree, because the recursion
            // below never reaches it.
            if (child.deactivated && !includeDeactivated) {
                continue;
            }
            // A child with semantics is added and not descended into, so its own descendants
            // belong to it rather than to this node.
            if (outerSemantics(child) != null) {
                out.add(of(child, mergingEnabled));
            } else {
                // A child without semantics is transparent: its descendants are searched as if
                // they were direct children, which keeps child order depth-first.
                collectChildren(child, includeDeactivated, mergingEnabled, out);
            }
        }
    }

    /**
     * The node's box in root coordinates: each node lies at its place inside the innermost layer
     * of its parent, which sits at the sum of the parent's layer offsets.
     */
    public BorderColors boundsInRoot() {
        float x = 0.0F;
        float y = 0.0F;
        // Example: a node at (10,5) whose parent is the root at (0,0), with root layers at (2,0)
        // and (3,1). The first step adds 10 plus 2 plus 3 to give x 15, and 5 plus 0 plus 1 to
        // give y 6. The root step adds 0 and has no parent, so the box starts at (15,6).
        for (LayoutNode node = layoutNode; node != null; node = node.parent) {
            x += node.x;
            y += node.y;
            // Only layers of parents are summed; the node's own layers, and those of the root when
            // it is the start node, are not added.
            if (node.parent != null) {
                for (LayoutNode.Coordinator layer = node.parent.outer; layer != null; layer = layer.wrapped) {
                    x += layer.x;
                    y += layer.y;
                }
            }
        }
        // Width and height come from the start node alone; they are not scaled by any layer.
        return new BorderColors(x, y, x + layoutNode.width, y + layoutNode.height);
    }

    /** The area that takes touches, in root coordinates: the node's own box. */
    public BorderColors touchBounds() {
        return boundsInRoot();
    }


    /** The coordinator of the node's outer layer, or its innermost layer's while it has none. */
    public NodeCoordinator findCoordinator() {
        // Prefers the outer coordinator and falls back to the inner one only while the outer is
        // null.
        return layoutNode.nodes.outerCoordinator != null ? layoutNode.nodes.outerCoordinator : layoutNode.nodes.innerCoordinator;
    }

    /** The outermost semantics modifier node of the layout node, or null when it has none. */
    public ModifierNode findOuterModifier() {
        return outerSemanticsNode;
    }
}
