/*
 * Per-node modifier layout state: a pending flag object and a child node.
 */
package unnamed;

/** The layout state a layout node keeps for its modifiers: pending marks its parent data dirty. */
public final class ModifierState {
    public final Pending pending = new Pending();
    public ChildNode child;

    public static final class Pending {
        public boolean dirty;
    }
}
