/*
 * Immutable width and height pair in dp; NaN in either field marks that dimension unspecified.
 */
package unnamed;

/**
 * A width and a height in dp; NaN when unspecified.
 */
public final class DimensionSet {
    public final float width;
    public final float height;

    public DimensionSet(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
