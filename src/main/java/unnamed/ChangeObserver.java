/*
 * Callback that receives the old and the new text value of the current input session.
 */
package unnamed;

/**
 * Told when a text field's value changes while its input session is the current one.
 */
public interface ChangeObserver {
    void onChange(TextSelection oldValue, TextSelection newValue);
}
