/*
 * Results go into the caller's outPositions array in place, not into a returned value.
 */
package unnamed;

/**
 * Places children of the given sizes along an axis of totalSize: outPositions gets each child's
 * start.
 */
public interface Arrangeable {
    void arrange(int totalSize, DensityScope density, int[] sizes, int[] outPositions);
}
