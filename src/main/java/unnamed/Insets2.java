/*
 * The four edge getters of a set of insets; only left and right take a layout direction, while top
 * and bottom are read with density alone.
 */
package unnamed;

/**
 * Insets around a layout, in px, for the given density (and layout direction for the sides).
 */
public interface Insets2 {
    int getLeft(DensityScope density, LayoutDirection layoutDirection);

    int getTop(DensityScope density);

    int getRight(DensityScope density, LayoutDirection layoutDirection);

    int getBottom(DensityScope density);
}
