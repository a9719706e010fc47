/*
 * The constructor adds bit 0x400 to kindSet, so every subclass is marked as a focus node. Both
 * moveFocus and requestFocusFor go through FocusRequests.requestFocus, which ends by calling
 * invalidateFocus on the first focus node it finds.
 */
package unnamed;

/**
 * A modifier node that takes part in focus; its kind bit is 0x400.
 */
public abstract class FocusNode extends ModifierNode implements FocusTargetNode {
    public FocusNode() {
        kindSet |= 0x400;
    }

    /**
     * Re-reads this node's focus state after something it depends on changed.
     */
    public abstract void invalidateFocus();

    /**
     * Moves focus to this node when a focus search in direction lands on it; false when the host
     * view refuses focus.
     */
    public boolean moveFocus(int direction) {
        return FocusRequests.requestFocus(this);
    }

    /**
     * Asks focus for this node on behalf of a request made in direction.
     */
    public boolean requestFocusFor(int direction) {
        return FocusRequests.requestFocus(this);
    }
}
