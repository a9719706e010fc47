/*
 * Gives a new LineSequence built around the given text; nothing is read or split here.
 */
package unnamed;

public abstract class TextLines {
    public static LineSequence lineSequence(String text) {
        return new LineSequence(text);
    }
}
