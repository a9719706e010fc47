package unnamed;

/**
 * A modifier node that takes part in focus; its kind bit is 0x400.
 */
public abstract class FocusNode extends ModifierNode {
    public FocusNode() {
        kindSet |= 0x400;
    }

    /**
     * Re-reads this node's focus state after something it depends on changed.
     */
    public abstract void invalidateFocus();
}
