/*
 * A coordinator layer with its own alpha, linked outward through wrappedBy.
 */
package unnamed;

/**
 * The coordinates of one layer of a layout node's modifier chain; wrappedBy is the coordinator
 * outside this one.
 */
public abstract class NodeCoordinator implements NodeCoordinates {
    public NodeCoordinator wrappedBy;
    public float alpha = 1.0F;

    /** True when this layer or one outside it draws fully transparent. */
    public boolean isTransparent() {
        // Only an exact zero counts, so alpha 0.01 is not transparent. Otherwise the check walks
        // outward until it finds a zero or reaches the outermost layer.
        if (this.alpha == 0.0F) {
            return true;
        }
        return this.wrappedBy != null && this.wrappedBy.isTransparent();
    }

    /** The modifier node at the end of this layer. */
    public abstract ModifierNode getNodeInfo();
}
