/*
 * Provides one shared GestureConfig constant; every GestureNode takes it instead of reading a
 * display.
 */
package unnamed;

/** Gesture settings for nodes that have no display to read them from. */
public final class GestureDefaults {
    /** Android's stock values: long press 400 ms, double tap 300 ms, touch slop 8 px, double-tap slop 100 px. */
    public static final GestureConfig DEFAULT = new GestureConfig(400L, 300L, 8.0f, 100.0f);

    private GestureDefaults() {
    }
}
