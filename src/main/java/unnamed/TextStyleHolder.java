/*
 * A single accessor for the current density scope.
 */
package unnamed;

/**
 * What a draw cache is built for: the density it is drawn at.
 */
public interface TextStyleHolder {
    DensityScope currentDensity();
}
