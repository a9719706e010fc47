/*
 * Mutable holder for a single relayout flag, shared by everything that holds the instance.
 */
package unnamed;

/** The lookahead pass of a layout node: needsRelayout is set when its parent data changed. */
public final class ChildNode {
    public boolean needsRelayout;
}
