/*
 * Stores the coordinates a layout was last placed at in a public field that other code reads.
 */
package unnamed;

/** A modifier node that keeps the coordinates its layout was last placed at. */
public final class CoordinatesNode extends ModifierNode {
    public NodeCoordinates coordinates;

    public ModifierNode getNode() {
        return node;
    }
}
