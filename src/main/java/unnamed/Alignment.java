/*
 * Callers supply outPositions; an implementation writes child i's start into outPositions[i],
 * taking density and direction into account.
 */
package unnamed;

/**
 * Places children of the given sizes along a horizontal axis of totalSize in the layout direction:
 * outPositions gets each child's start.
 */
public interface Alignment {
    void arrange(DensityScope density, int totalSize, int[] sizes, LayoutDirection direction, int[] outPositions);
}
