/*
 * Icon size constants only; the private constructor prevents instances.
 */
package unnamed;

/**
 * Sizes of icons, in dp.
 */
public final class IconDimensions {
    /** The size of an icon whose painter has no intrinsic size. */
    public static final float DEFAULT_SIZE = 24.0f;

    private IconDimensions() {
    }
}
