/*
 * Splits a text lazily into lines. "\r\n" counts as one break, and a lone "\r" or "\n" counts as
 * one break.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The lines of a text, split at "\r\n", "\n" or "\r".
 */
public final class LineSequence implements Iterable<String> {
    public final String text;

    public LineSequence(String text) {
        this.text = text;
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            private int position = 0;
            // Set once a returned line reaches the end of the text. Until then there is always one
            // more line, so a text ending in a break yields a final empty line and an empty text
            // yields one empty line.
            private boolean done = false;

            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public String next() {
                if (done) {
                    throw new NoSuchElementException();
                }
                int end = position;
                while (end < text.length() && text.charAt(end) != '\n' && text.charAt(end) != '\r') {
                    end++;
                }
                String line = text.substring(position, end);
                if (end == text.length()) {
                    done = true;
                } else if (text.charAt(end) == '\r' && end + 1 < text.length() && text.charAt(end + 1) == '\n') {
                    position = end + 2;
                } else {
                    position = end + 1;
                }
                return line;
            }
        };
    }
}
