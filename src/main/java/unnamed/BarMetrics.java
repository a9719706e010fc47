/*
 * Holds dp sizes as static constants; the class cannot be instantiated.
 */
package unnamed;

/**
 * Sizes of an app bar, in dp.
 */
public final class BarMetrics {
    /** The least space kept between the bar's start edge and its title. */
    public static final float SIDE_INSET = 4.0f;

    private BarMetrics() {
    }
}
