/*
 * Supplies padding per side. Left and right take a LayoutDirection while top and bottom do not, so
 * only the horizontal sides can differ between directions.
 */
package unnamed;

/**
 * Padding on each side of a box, in dp; left and right follow the layout direction.
 */
public interface PaddingProvider {
    float calculateLeftPadding(LayoutDirection layoutDirection);

    float calculateTopPadding();

    float calculateRightPadding(LayoutDirection layoutDirection);

    float calculateBottomPadding();
}
