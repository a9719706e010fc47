/*
 * Holds one observable state, created with null, for the latest insets change of a window.
 */
package unnamed;

/**
 * Follows the insets of a window; change holds the last InsetsChange seen, or null.
 */
public final class InsetsTracker {
    public final MutableState change = StateFactories.mutableStateOf(null);
}
