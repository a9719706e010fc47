/*
 * Turns a ShapeTokens entry into a FieldShape; it is a static helper and cannot be instantiated.
 */
package unnamed;

public final class ShapeResolver {
    private ShapeResolver() {
    }

    /** The shape a token stands for. */
    public static FieldShape resolve(ShapeTokens token, Scope composer) {
        // For fieldShape (4, topOnly) this yields radii 4, 4, 0, 0; with topOnly false all four
        // would be 4.
        float bottom = token.topOnly ? 0.0f : token.corner;
        return new FieldShape(token.corner, token.corner, bottom, bottom);
    }
}
