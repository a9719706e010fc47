/*
 * A CharSequence that delegates length, charAt, subSequence and toString to text, and carries the
 * selection and composition with it.
 */
package unnamed;

/**
 * A text field's text with its selection and composition (ranges packed as in OffsetConstants).
 */
public final class TextFieldCharSequence implements CharSequence {
    public final CharSequence text;
    /**
     * selection is the raw packed long, while composition is a wrapper object; none of the
     * CharSequence methods read either.
     */
    public final long selection;
    public final OffsetConstants composition;

    public TextFieldCharSequence(CharSequence text, long selection, OffsetConstants composition) {
        this.text = text;
        this.selection = selection;
        this.composition = composition;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Returns only the wrapped text's subsequence, so the selection and composition are not
        // carried over.
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
