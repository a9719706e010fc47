/*
 * Three constants whose ordinals follow declaration order: On 0, Off 1, Indeterminate 2.
 */
package unnamed;

/**
 * State of a checkable node.
 */
public enum ToggleableState {
    On,
    Off,
    Indeterminate
}
