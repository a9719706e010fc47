/*
 * Holds one static step on an edit buffer. finishComposition drops the composing region and leaves
 * the text and selection as they are.
 */
package unnamed;

/**
 * Steps of editing text.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    /** Commits the composing text: the buffer no longer has a composing region. */
    public static void finishComposition(EditBuffer buffer) {
        buffer.composition = null;
    }
}
