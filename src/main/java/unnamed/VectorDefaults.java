/*
 * Holds only constants; the private constructor keeps the class from being instantiated.
 */
package unnamed;

/**
 * Defaults of vector paths.
 */
public final class VectorDefaults {
    /** The default path fill type: non-zero winding. */
    public static final int DEFAULT = 0;

    private VectorDefaults() {
    }
}
