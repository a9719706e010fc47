/*
 * Immutable mode wrapper; it has no equals override, so equality is by identity.
 */
package unnamed;

/**
 * An input mode: 1 is touch, 2 is keyboard.
 */
public final class InputModeValue {
    public final int value;

    public InputModeValue(int value) {
        this.value = value;
    }
}
