/*
 * Wraps one int and compares and hashes by it alone, so two instances holding the same int are
 * equal.
 */
package unnamed;

/**
 * A text alignment passed boxed (the value of ParagraphStyleSpec.textAlign; 0 leaves it
 * unspecified).
 */
public final class TextIndent {
    public final int value;

    public TextIndent(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextIndent && ((TextIndent) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.value);
    }
}
