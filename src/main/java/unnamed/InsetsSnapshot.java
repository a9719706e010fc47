/*
 * A mutable holder of four edge values in px with no equals of its own, so snapshots compare by
 * identity.
 */
package unnamed;

/**
 * The four edges of a set of insets (px) at one moment.
 */
public final class InsetsSnapshot {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
