/*
 * Holds shared AdjustmentMode instances; the class itself cannot be instantiated.
 */
package unnamed;

public final class AdjustmentModes {
    // Keeps the range as the drag made it.
    public static final AdjustmentMode DEFAULT = (value, range) -> range;

    private AdjustmentModes() {
    }
}
