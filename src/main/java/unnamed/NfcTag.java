/*
 * Immutable text that acts as a CharSequence over its plain string. It also carries optional
 * spans, and an empty span list is stored as null. That makes equals and hashCode treat "no spans"
 * and "empty spans" alike. subSequence cuts the text and asks SpanCopier for the spans of the cut
 * range.
 */
package unnamed;

import java.util.List;

/**
 * Annotated text: a string with styles and annotations over ranges of it (SpanEntry items).
 */
public final class NfcTag implements CharSequence {
    public final String text;
    public final List spans;

    public NfcTag(String text) {
        this(text, null);
    }

    public NfcTag(String text, List spans) {
        this.text = text;
        // Because empty lists become null, new NfcTag("a", emptyList) equals and hashes like new
        // NfcTag("a").
        this.spans = spans == null || spans.isEmpty() ? null : spans;
    }

    /** The spans, empty when there are none. */
    public List spanList() {
        return this.spans == null ? java.util.Collections.emptyList() : this.spans;
    }

    /**
     * Whether the ranges a and b overlap; an empty range overlaps a range it lies inside.
     */
    public static boolean intersects(int aStart, int aEnd, int bStart, int bEnd) {
        // [1,3] and [3,5] do not overlap: 3 < 3 fails and neither range is empty. The empty [5,5]
        // against [1,5] does overlap, since max 5 <= min 5.
        return (aStart < bEnd && bStart < aEnd) || ((aStart == aEnd || bStart == bEnd) && Math.max(aStart, bStart) <= Math.min(aEnd, bEnd));
    }

    @Override
    public int length() {
        return this.text.length();
    }

    @Override
    public char charAt(int index) {
        return this.text.charAt(index);
    }

    @Override
    public NfcTag subSequence(int start, int end) {
        if (start > end) {
            ErrorReporter.illegalArgument("start (" + start + ") should be less or equal to end (" + end + ")");
        }
        // The full range returns this same object instead of a copy.
        if (start == 0 && end == this.text.length()) {
            return this;
        }
        return new NfcTag(this.text.substring(start, end), SpanCopier.collect(this, start, end, null));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NfcTag)) {
            return false;
        }
        NfcTag that = (NfcTag) other;
        return this.text.equals(that.text) && ObjectUtils.areEqual(this.spans, that.spans);
    }

    @Override
    public int hashCode() {
        return this.text.hashCode() * 31 + (this.spans == null ? 0 : this.spans.hashCode());
    }

    @Override
    public String toString() {
        return this.text;
    }
}
