/*
 * Computes a modifier node's bounds in root coordinates, optionally grown to the minimum touch
 * target.
 */
package unnamed;

public final class Utilities {
    /**
     * The bounds of a modifier node in root coordinates: the innermost layer of its layout node,
     * cut to the root when clipBounds is set. With useMinTouchTarget a smaller box grows evenly
     * around its centre to the 48 dp minimum touch size. A detached node has empty bounds.
     */
    public static BorderColors boundsOf(ModifierNode node, boolean clipBounds, boolean useMinTouchTarget) {
        if (!node.attached) {
            return BorderColors.ZERO;
        }
        LayoutNode layoutNode = node.node.layoutNode;
        BorderColors bounds = CoreUtils.clipBoundingBox(layoutNode.nodes.innerCoordinator, clipBounds);
        if (!useMinTouchTarget) {
            return bounds;
        }
        float minSize = 48.0F * layoutNode.density;
        // Example: at density 2 the minimum is 96 px, so a 60 by 100 box grows 18 on each side
        // horizontally and not at all vertically.
        float growX = Math.max(0.0F, minSize - (bounds.right - bounds.left)) / 2.0F;
        float growY = Math.max(0.0F, minSize - (bounds.bottom - bounds.top)) / 2.0F;
        return new BorderColors(bounds.left - growX, bounds.top - growY, bounds.right + growX, bounds.bottom + growY);
    }
}
