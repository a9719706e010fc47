/*
 * Keeps a shared 1-by-1 default size and looks up a layout node's owner, throwing
 * IllegalStateException when none is attached.
 */
package unnamed;

public abstract class NodeCoordinatorUtils {
    public static final SizeValue defaultSize = Audit.of((float) 1, (float) 1);

    public static final OwnerView requireOwnerCoordinator(LayoutNode node) {
        OwnerView owner = node.ownerView;
        if (owner == null) {
            throw new IllegalStateException("LayoutNode should be attached to an owner");
        }
        return owner;
    }
}
