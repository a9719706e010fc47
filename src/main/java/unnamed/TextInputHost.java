/*
 * Tracks which node holds the input session. release clears it only for that node, so a node
 * released after another attached leaves the new one in place.
 */
package unnamed;

/**
 * The text input session of a field: the input node it is attached to, one at a time.
 */
public final class TextInputHost {
    public TextFieldNode inputNode;

    /** Detaches node when it is the attached one. */
    public void release(TextFieldNode node) {
        if (this.inputNode == node) {
            this.inputNode = null;
        }
    }
}
