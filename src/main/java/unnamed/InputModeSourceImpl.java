/*
 * isTouch requires mode to hold an InputModeValue; any other value fails the cast.
 */
package unnamed;

/**
 * Holds the current input mode as an observable InputModeValue.
 */
public final class InputModeSourceImpl implements InputModeSource {
    public MutableState mode;

    public boolean isTouch() {
        // Value 1 means touch, so any other value reports false.
        return ((InputModeValue) mode.getValue()).value == 1;
    }
}
