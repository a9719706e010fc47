/*
 * Offsets cross between the two texts as packed longs through toTransformed and toUntransformed;
 * edit runs a function against the field's buffer.
 */
package unnamed;

/**
 * An input method's view of a text field while it edits: the length of the text it sees, offsets
 * mapped between the shown and the field's own text, and edits run on the field's buffer.
 */
public interface EditSession {
    int length();

    long toTransformed(long offset);

    void edit(Transformer function1);

    long toUntransformed(long offset);
}
