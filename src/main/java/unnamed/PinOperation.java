/*
 * Five choices: change or reset either PIN, or set the PINs; ordinals follow this order.
 */
package unnamed;

/**
 * The PIN-management operation picked in the PIN dialog.
 */
public enum PinOperation {
    CHANGE_PIN1,
    CHANGE_PIN2,
    RESET_PIN1,
    RESET_PIN2,
    SET_PINS
}
