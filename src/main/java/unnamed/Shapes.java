/*
 * Holds constant FieldShapes and a factory for shapes whose four corner radii are equal.
 */
package unnamed;

/** Shapes built from corner radii in dp. */
public final class Shapes {
    private Shapes() {
    }

    /** Square corners. */
    public static final FieldShape RECTANGLE = new FieldShape(0.0F, 0.0F, 0.0F, 0.0F);
    /** Corners as round as the size allows: a circle on a square. */
    public static final FieldShape CIRCLE = new FieldShape(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);

    /**
     * Puts the same radius on all four corners; for example, rounded(8) gives 8, 8, 8, 8.
     */
    public static FieldShape rounded(float radius) {
        return new FieldShape(radius, radius, radius, radius);
    }
}
