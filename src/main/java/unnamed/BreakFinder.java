/*
 * Uses a new character BreakIterator on every call to find the grapheme boundaries around an
 * index.
 */
package unnamed;

import java.text.BreakIterator;

/**
 * Finds the user-perceived characters of a text (grapheme clusters, such as an emoji with its
 * modifiers), so they are edited whole.
 */
public final class BreakFinder {
    /** The start of the character that contains index, or -1 when index is outside the text. */
    public int precedingBreak(String text, int index) {
        // An index equal to the text length counts as outside the text, so both methods return -1
        // there.
        if (index < 0 || index >= text.length()) {
            return -1;
        }
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        iterator.setText(text);
        // An index that is already on a boundary is its own start; otherwise preceding gives the
        // boundary before it.
        return iterator.isBoundary(index) ? index : iterator.preceding(index);
    }

    /** The end of the character that starts at or contains index, or -1 when there is none. */
    public int followingBreak(String text, int index) {
        if (index < 0 || index >= text.length()) {
            return -1;
        }
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        iterator.setText(text);
        int next = iterator.following(index);
        // DONE is mapped to -1, so both methods use one not-found value.
        return next == BreakIterator.DONE ? -1 : next;
    }
}
