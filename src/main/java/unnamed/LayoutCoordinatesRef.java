/*
 * A thin wrapper over a LayoutNode that reports attachment and turns root positions into
 * node-local ones.
 */
package unnamed;

/** The coordinates of a layout node: positions in its root map to positions inside it. */
public final class LayoutCoordinatesRef {
    public final LayoutNode layoutNode;

    public LayoutCoordinatesRef(LayoutNode layoutNode) {
        this.layoutNode = layoutNode;
    }

    public boolean isAttached() {
        return this.layoutNode.isAttached();
    }

    /** A packed position in the root as a packed position relative to this node. */
    public long toLocal(long rootPosition) {
        // Recomputed on every call, so the result follows the node's latest position. For example,
        // root (50, 30) with origin (20, 10) gives (30, 20).
        long origin = this.layoutNode.positionInRoot();
        return PackedVector.pack(PackedVector.x(rootPosition) - PackedVector.x(origin), PackedVector.y(rootPosition) - PackedVector.y(origin));
    }
}
