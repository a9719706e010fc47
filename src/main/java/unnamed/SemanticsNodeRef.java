/*
 * Wraps a layout node and reads its semantics config on each call, never returning null.
 */
package unnamed;

/** A layout node seen through its semantics. */
public final class SemanticsNodeRef {
    public final LayoutNode layoutNode;

    public SemanticsNodeRef(LayoutNode layoutNode) {
        this.layoutNode = layoutNode;
    }

    public SemanticsConfig config() {
        SemanticsConfig config = layoutNode.getSemantics();
        // A missing config gives a new empty config each call, so writes to it are not kept on the
        // node.
        return config != null ? config : new SemanticsConfig();
    }
}
