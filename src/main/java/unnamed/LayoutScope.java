/*
 * Adds the layout direction and a vertical-orientation flag to the density scope.
 */
package unnamed;

public interface LayoutScope extends DensityScope {
    LayoutDirection getLayoutDirection();

    boolean isVertical();
}
