/*
 * Single-method type for edits that change an EditingBuffer in place.
 */
package unnamed;

/**
 * One edit (from the input method or a key) applied to a text field's editing buffer.
 */
public interface EditOperation {
    void applyTo(EditingBuffer buffer);
}
