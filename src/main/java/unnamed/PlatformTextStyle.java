/*
 * Pairs span and paragraph options as a value: equals compares both parts, either of which may be
 * null, and hashCode combines them in the same order.
 */
package unnamed;

/**
 * Platform options of a text style: those of its spans and of its paragraphs.
 */
public final class PlatformTextStyle {
    public final PlatformStyle spanStyle;
    public final PlatformParagraphStyle paragraphStyle;

    public PlatformTextStyle(PlatformStyle spanStyle, PlatformParagraphStyle paragraphStyle) {
        this.spanStyle = spanStyle;
        this.paragraphStyle = paragraphStyle;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PlatformTextStyle)) {
            return false;
        }
        PlatformTextStyle that = (PlatformTextStyle) other;
        return ObjectUtils.areEqual(this.spanStyle, that.spanStyle) && ObjectUtils.areEqual(this.paragraphStyle, that.paragraphStyle);
    }

    @Override
    public int hashCode() {
        // Example: every PlatformStyle hashes to 0, so a span style with a null paragraph style
        // gives 0 * 31 + 0 = 0; a null part counts as 0.
        return (this.spanStyle == null ? 0 : this.spanStyle.hashCode()) * 31 + (this.paragraphStyle == null ? 0 : this.paragraphStyle.hashCode());
    }

    @Override
    public String toString() {
        return "PlatformTextStyle(spanStyle=" + this.spanStyle + ", paragraphSyle=" + this.paragraphStyle + ")";
    }
}
