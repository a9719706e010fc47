package unnamed;

/** Shapes built from corner radii in dp. */
public final class Shapes {
    private Shapes() {
    }

    public static FieldShape rounded(float radius) {
        return new FieldShape(radius, radius, radius, radius);
    }
}
