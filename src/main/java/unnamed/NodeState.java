/*
 * Pairs a fixed layout node with a mutable active flag, which starts false.
 */
package unnamed;

/**
 * The state a layout node keeps for one of its item keys.
 */
public final class NodeState {
    public final LayoutNode node;
    public boolean active;

    public NodeState(LayoutNode node) {
        this.node = node;
    }
}
