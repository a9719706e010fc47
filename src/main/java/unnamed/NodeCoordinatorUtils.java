package unnamed;

public abstract class NodeCoordinatorUtils {
    public static final SizeValue defaultSize = Audit.of((float) 1, (float) 1);

    /**
     * Throws instead of returning null when the node has no owner.
     */
    public static final OwnerCoordinator requireOwnerCoordinator(tn0 node) {
        OwnerCoordinator owner = node.q;
        if (owner == null) {
            throw k80.g("LayoutNode should be attached to an owner");
        }
        return owner;
    }
}
