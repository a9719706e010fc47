/*
 * Holds one shared zero vector, created at class initialisation.
 */
package unnamed;

/** The two-dimensional animation vector for an offset that is not specified. */
public final class ZeroVector {
    public static final AnimationVector VALUE = AnimationVector.of(0.0f, 0.0f);

    private ZeroVector() {
    }
}
