/*
 * Pairs two InsetsSnapshot values, the edges before and after one change, as mutable fields.
 */
package unnamed;

/**
 * A move of insets from previous to current.
 */
public final class InsetsChange {
    public InsetsSnapshot previous;
    public InsetsSnapshot current;
}
