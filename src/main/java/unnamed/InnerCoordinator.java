/*
 * Coordinates of a layout node's innermost layer, where its children are placed. Positions move
 * between spaces through root space: localToRoot adds the node's positionInRoot, and rootToLocal
 * subtracts it. Window conversions reuse the root ones. Size comes from the deepest wrapped layer,
 * and parent coordinates are the parent node's inner coordinator. hitTest collects matching
 * modifier nodes for a position and then descends into children from last to first.
 */
package unnamed;

/**
 * The coordinates of a layout node's innermost layer, where its children are placed. Positions
 * are packed as float bits (x high, y low), sizes as ints (width high, height low). The root's
 * space is the one the root node is placed in; the host view reports no window offset, so window
 * positions are root positions.
 */
public final class InnerCoordinator extends NodeCoordinator {
    public final LayoutNode layoutNode;
    /**
     * A placeholder node that stands for the end of the modifier chain; getNodeInfo keeps its
     * attached flag in sync with the node.
     */
    private final ModifierNode tail = new ModifierNode() {
    };

    public InnerCoordinator(LayoutNode layoutNode) {
        this.layoutNode = layoutNode;
    }

    private static LayoutNode.Coordinator innermost(LayoutNode node) {
        // Follows the wrapped links from the outer layer to the deepest one; outer must be
        // non-null.
        LayoutNode.Coordinator layer = node.outer;
        while (layer.wrapped != null) {
            layer = layer.wrapped;
        }
        return layer;
    }

    /** Where this layer's origin lies in the parent node's innermost layer: the node's place plus its layers' offsets. */
    private static float[] offsetInParent(LayoutNode node) {
        // For a node placed at (10, 20) with one layer offset by (5, 0), the origin is (15, 20).
        float x = node.x;
        float y = node.y;
        for (LayoutNode.Coordinator layer = node.outer; layer != null; layer = layer.wrapped) {
            x += layer.x;
            y += layer.y;
        }
        return new float[] {x, y};
    }

    private float[] originInRoot() {
        // Recomputed on every call, so conversions always use the node's current placement.
        long position = layoutNode.positionInRoot();
        return new float[] {unpackX(position), unpackY(position)};
    }

    private static long pack(float x, float y) {
        // Masking y keeps a negative float's sign-extended bits from overwriting the x half.
        return (((long) Float.floatToRawIntBits(x)) << 32) | (((long) Float.floatToRawIntBits(y)) & 4294967295L);
    }

    private static float unpackX(long j) {
        return Float.intBitsToFloat((int) (j >> 32));
    }

    private static float unpackY(long j) {
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    @Override
    public ModifierNode getNodeInfo() {
        // The tail stands for the end of the chain: attached while the node is.
        tail.attached = layoutNode.isAttached();
        return tail;
    }

    @Override
    public long calculatePosition(NodeCoordinates other, long j) {
        // Both sides go through root space, so any two attached coordinates can be related.
        return rootToLocal(other.localToRoot(j));
    }

    @Override
    public long calculatePositionInWindow(NodeCoordinates other, long j) {
        return windowToLocal(other.localToWindow(j));
    }

    @Override
    public long fromParentPosition(long j) {
        // Subtracts this layer's offset in the parent. With offset (15, 20), the parent point (40,
        // 30) becomes (25, 10).
        float[] offset = offsetInParent(layoutNode);
        return pack(unpackX(j) - offset[0], unpackY(j) - offset[1]);
    }

    @Override
    public NodeCoordinates getParentCoordinates() {
        LayoutNode parent = layoutNode.parent;
        // Null for the root node, which has no parent.
        return parent == null ? null : parent.nodes.innerCoordinator;
    }

    @Override
    public boolean isAttached() {
        return layoutNode.isAttached();
    }

    /** The other coordinates' box in this layer's space; with clipBounds it is cut to this layer's box. */
    @Override
    public BorderColors localBoundingBox(NodeCoordinates other, boolean clipBounds) {
        long topLeft = calculatePosition(other, pack(0.0F, 0.0F));
        long otherSize = other.size();
        float left = unpackX(topLeft);
        float top = unpackY(topLeft);
        // Sizes are ints, unpacked from the high and low halves. A 100 by 50 child at (10, 5)
        // gives the box (10, 5, 110, 55).
        BorderColors box = new BorderColors(left, top, left + (int) (otherSize >> 32), top + (int) (otherSize & 4294967295L));
        if (clipBounds) {
            long ownSize = size();
            // Clipping to (0, 0, width, height) keeps only the part inside this layer; a box lying
            // wholly outside comes back however intersect represents an empty result.
            return box.intersect(new BorderColors(0.0F, 0.0F, (int) (ownSize >> 32), (int) (ownSize & 4294967295L)));
        }
        return box;
    }

    @Override
    public long localToRoot(long j) {
        float[] origin = originInRoot();
        return pack(unpackX(j) + origin[0], unpackY(j) + origin[1]);
    }

    @Override
    public long localToWindow(long j) {
        // With no window offset, window and root spaces coincide.
        return localToRoot(j);
    }

    @Override
    public long rootToLocal(long j) {
        float[] origin = originInRoot();
        return pack(unpackX(j) - origin[0], unpackY(j) - origin[1]);
    }

    @Override
    public long size() {
        LayoutNode.Coordinator layer = innermost(layoutNode);
        // The dimensions are the innermost layer's width and height, packed as ints with the
        // height masked so it cannot sign-extend.
        return (((long) layer.width) << 32) | (((long) layer.height) & 4294967295L);
    }

    /** Post-multiplies matrix (4x4, column-major) by the translation from this layer to other's. */
    @Override
    public void transformToAncestor(NodeCoordinates other, float[] matrix) {
        // Finds where this layer's origin lies in other's space; only a translation is applied,
        // with no scale or rotation.
        long origin = other.rootToLocal(localToRoot(pack(0.0F, 0.0F)));
        float x = unpackX(origin);
        float y = unpackY(origin);
        for (int i = 0; i < 4; i++) {
            // Column-major post-multiplication by a translation adds column0 * x + column1 * y
            // into column 3. For an identity matrix with x = 5 and y = 7, the entries at 12 and 13
            // become 5 and 7.
            matrix[12 + i] += matrix[i] * x + matrix[4 + i] * y;
        }
    }

    @Override
    public void transformToRoot(float[] matrix) {
        float[] origin = originInRoot();
        for (int i = 0; i < 4; i++) {
            // The same translation step as transformToAncestor, using the origin in root space.
            matrix[12 + i] += matrix[i] * origin[0] + matrix[4 + i] * origin[1];
        }
    }

    @Override
    public long windowToLocal(long j) {
        return rootToLocal(j);
    }

    /**
     * Adds to result, for a position in this layer's space, the nodes of source's kind that this
     * node holds and then those of the topmost child under the position (children are tried last
     * to first). Nothing is added outside this layer's box.
     */
    public void hitTest(SelectionHandler source, long position, HitTestResult result, int type, boolean inLayer) {
        long size = size();
        float x = unpackX(position);
        float y = unpackY(position);
        // The bounds are half-open: x must lie in [0, width) and y in [0, height), so a point on
        // the right or bottom edge misses.
        if (x < 0.0F || y < 0.0F || x >= (int) (size >> 32) || y >= (int) (size & 4294967295L)) {
            return;
        }
        for (ModifierNode node = layoutNode.nodes.head; node != null; node = node.child) {
            // A node is added only if its kind bits overlap the source's mask and the source
            // enables it.
            if ((node.kindSet & source.getCount()) != 0 && source.isEnabled(node)) {
                result.add(node);
            }
        }
        if (source.isVisible(layoutNode)) {
            for (int i = layoutNode.children.size() - 1; i >= 0; i--) {
                LayoutNode child = layoutNode.children.get(i);
                // Unplaced children are never hit-tested.
                if (child.placed) {
                    // Records the size so it can tell whether this child added any hits.
                    int before = result.size;
                    source.dispatch(child, position, result, type, inLayer);
                    // Stops at the first child that added hits unless matches allows the search to
                    // go on to the children beneath it.
                    if (result.size > before && !source.matches(result, child)) {
                        break;
                    }
                }
            }
        }
    }
}
