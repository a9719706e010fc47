/*
 * Ordinals follow declaration order, so any table indexed by them depends on that order.
 */
package unnamed;

/**
 * The input phase of a text field: focused, or unfocused with an empty or a non-empty value.
 */
public enum KeyState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
