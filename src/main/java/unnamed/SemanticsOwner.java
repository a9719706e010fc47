/*
 * Produces the root semantics node of one layout tree on demand from the root layout node it
 * holds.
 */
package unnamed;

/**
 * The semantics of one layout tree, read from its root.
 */
public final class SemanticsOwner {
    public final LayoutNode root;

    public SemanticsOwner(LayoutNode root) {
        this.root = root;
    }

    /** The root's semantics node; it merges its descendants' semantics. */
    public SemanticsNodeInfo rootNode() {
        // Uses a new empty config rather than the root's own semantics config, and builds a new
        // info on every call with merging switched on.
        return new SemanticsNodeInfo(SemanticsNodeInfo.outerSemantics(root), true, root, new SemanticsConfig());
    }
}
