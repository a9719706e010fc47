/*
 * Reads the platform scroll friction once, when the class loads.
 */
package unnamed;

public final class FlingDefaults {
    /** The platform's scroll friction. */
    public static final float friction = android.view.ViewConfiguration.getScrollFriction();

    private FlingDefaults() {
    }
}
