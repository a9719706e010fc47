/*
 * Its only constant, PRESET_PIN, can be passed wherever a TagContext is expected.
 */
package unnamed;

/**
 * Where the current code of a PIN-setting operation comes from.
 */
public enum PinSource implements TagContext {
    PRESET_PIN
}
