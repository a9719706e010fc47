/*
 * An immutable text-field value whose constructor clamps both the selection and the composition
 * into the text's bounds, so every instance holds ranges that fit its text. copy builds on that by
 * swapping in new parts, and equality covers text, selection and composition.
 */
package unnamed;

/**
 * The value of a text field: its annotated text, the selection (a packed text range, kept inside
 * the text) and the composing region (null when there is none).
 */
public final class TextSelection {
    public final NfcTag text;
    public final long selection;
    public final OffsetConstants composition;

    public TextSelection(NfcTag text, long selection, OffsetConstants composition) {
        this.text = text;
        // Clamping happens here, so a range reaching past the text is cut to its length before it
        // is stored.
        this.selection = coerce(selection, text.length());
        this.composition = composition == null ? null : OffsetConstants.of(coerce(composition.packedValue, text.length()));
    }

    /**
     * Clamps start and end into 0..length each on its own, so a reversed range stays reversed. For
     * a text of length 5, start 2 and end 9 become 2 and 5, and start 7 and end 1 become 5 and 1.
     */
    private static long coerce(long range, int length) {
        int start = CryptoLayoutUtils.clampInt(OffsetConstants.startOf(range), 0, length);
        int end = CryptoLayoutUtils.clampInt(OffsetConstants.endOf(range), 0, length);
        return OffsetPacker.pack(start, end);
    }

    /**
     * value with a new text and selection; mask bit 1 keeps value's text, bit 2 its selection, and
     * the composition is always kept.
     */
    public static TextSelection copy(TextSelection value, NfcTag text, long selection, int mask) {
        // A set bit takes value's own part and ignores the argument; mask 3 gives value's text and
        // selection, clamped again by the constructor.
        NfcTag newText = (mask & 1) != 0 ? value.text : text;
        long newSelection = (mask & 2) != 0 ? value.selection : selection;
        return new TextSelection(newText, newSelection, value.composition);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextSelection)) {
            return false;
        }
        TextSelection that = (TextSelection) other;
        // Text is compared last, after the selection and composition checks.
        return this.selection == that.selection && ObjectUtils.areEqual(this.composition, that.composition) && this.text.equals(that.text);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with a null composition counting as
        // 0.
        int hash = this.text.hashCode() * 31 + Long.hashCode(this.selection);
        return hash * 31 + (this.composition == null ? 0 : this.composition.hashCode());
    }

    @Override
    public String toString() {
        return "TextFieldValue(text='" + this.text + "', selection=" + OffsetConstants.of(this.selection) + ", composition=" + this.composition + ")";
    }
}
