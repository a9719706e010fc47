/*
 * hitTest starts the walk at the root. dispatch moves the position into each child's space and
 * hands it to the child's inner coordinator, unless the child clips and the position lies outside
 * it. The SelectionHandler answers are fixed: every node is visible, and matches and canDrop are
 * always false.
 */
package unnamed;

/**
 * The hit test for pointer input: it finds the pointer-input nodes (kind 0x10) under a position, those of each
 * layout node before those of its children, and of the children only the topmost one under the position.
 */
public final class PointerInputSource implements SelectionHandler {
    public static final PointerInputSource INSTANCE = new PointerInputSource();

    @Override
    public boolean isVisible(LayoutNode node) {
        return true;
    }

    @Override
    public int getCount() {
        return 0x10;
    }

    @Override
    public boolean matches(HitTestResult hitResult, LayoutNode node) {
        return false;
    }

    @Override
    public boolean canDrop(ModifierNode node) {
        return false;
    }

    @Override
    public void dispatch(LayoutNode child, long position, HitTestResult result, int type, boolean include) {
        // A child that does not clip stays in the walk even when the position is outside its box.
        if (clippedAway(child, position)) {
            return;
        }
        InnerCoordinator coordinator = child.nodes.innerCoordinator;
        coordinator.hitTest(this, coordinator.fromParentPosition(position), result, type, include);
    }

    /** Whether child clips its content to its box (a clipping layer, as a scrolled list has) and position lies outside it. */
    private static boolean clippedAway(LayoutNode child, long position) {
        // Example: position (50, 30) and a child at (40, 20) sized 20 by 20 give (10, 10), which
        // is inside, so the modifiers are not searched.
        float x = PackedVector.x(position) - child.x;
        float y = PackedVector.y(position) - child.y;
        // Bounds are half-open: x equal to width is outside.
        if (x >= 0.0F && y >= 0.0F && x < child.width && y < child.height) {
            return false;
        }
        for (ModifierNode node : child.nodes) {
            if (node instanceof LayerElement.LayerNode && ((LayerElement.LayerNode) node).props.clip) {
                return true;
            }
        }
        return false;
    }

    /** The pointer-input nodes under position (in the root's space), outermost first. */
    public static HitTestResult hitTest(LayoutNode root, long position) {
        HitTestResult result = new HitTestResult();
        // The root itself goes through the same clip check as any child.
        INSTANCE.dispatch(root, position, result, 1, true);
        return result;
    }
}
