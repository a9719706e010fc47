/*
 * Pairs a semantics node with integer bounds in an immutable holder; the bounds are stored as
 * given.
 */
package unnamed;

/**
 * A semantics node with the part of its bounds that is visible on screen.
 */
public final class SemanticsNodeWithBounds {
    public final SemanticsNodeInfo node;
    public final IntBounds bounds;

    public SemanticsNodeWithBounds(SemanticsNodeInfo node, IntBounds bounds) {
        this.node = node;
        this.bounds = bounds;
    }
}
