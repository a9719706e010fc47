/*
 * An immutable set of paragraph style fields with value equality and a merge that prefers the
 * other style's specified values. The constructor checks that a specified line height is not
 * negative and reports a negative one through ErrorReporter.illegalState. DEFAULT leaves every
 * field unspecified, so merging a style into it keeps every field that style specifies.
 */
package unnamed;

/**
 * Paragraph-wide text style. Ints of 0, a text unit without unit bits and null fields are
 * unspecified: merging keeps the other style's value for them.
 */
public final class ParagraphStyleSpec {
    public static final ParagraphStyleSpec DEFAULT = new ParagraphStyleSpec(0, 0, LongBits.UNSPECIFIED, null, null, null, 0, 0, null);

    public final int textAlign;
    public final int textDirection;
    public final long lineHeight;
    public final TextIndentValue textIndent;
    public final PlatformParagraphStyle platformStyle;
    public final LineHeightStyleValue lineHeightStyle;
    public final int lineBreak;
    public final int hyphens;
    public final TextMotionValue textMotion;

    public ParagraphStyleSpec(int textAlign, int textDirection, long lineHeight, TextIndentValue textIndent, PlatformParagraphStyle platformStyle, LineHeightStyleValue lineHeightStyle, int lineBreak, int hyphens, TextMotionValue textMotion) {
        this.textAlign = textAlign;
        this.textDirection = textDirection;
        this.lineHeight = lineHeight;
        this.textIndent = textIndent;
        this.platformStyle = platformStyle;
        this.lineHeightStyle = lineHeightStyle;
        this.lineBreak = lineBreak;
        this.hyphens = hyphens;
        this.textMotion = textMotion;
        // Only a height with a non-zero unit byte (bits 32..39) is checked, so one with no unit
        // bits is never tested; a specified -2 sp fails the check.
        if ((lineHeight & 0xff00000000L) != 0L && LongBits.floatValueOf(lineHeight) < 0.0f) {
            ErrorReporter.illegalState("lineHeight can't be negative (" + LongBits.floatValueOf(lineHeight) + ")");
        }
    }

    /**
     * This style with every field that other specifies taken from other.
     */
    public ParagraphStyleSpec merge(ParagraphStyleSpec other) {
        // A null other returns this same instance unchanged.
        if (other == null) {
            return this;
        }
        // A field comes from other when other specifies it: ints when non-zero, lineHeight when
        // its unit byte is non-zero, objects when non-null. Example: this textAlign 3 with other
        // textAlign 0 gives 3, and other textAlign 5 gives 5.
        return new ParagraphStyleSpec(
                other.textAlign != 0 ? other.textAlign : this.textAlign,
                other.textDirection != 0 ? other.textDirection : this.textDirection,
                (other.lineHeight & 0xff00000000L) != 0L ? other.lineHeight : this.lineHeight,
                other.textIndent != null ? other.textIndent : this.textIndent,
                other.platformStyle != null ? other.platformStyle : this.platformStyle,
                other.lineHeightStyle != null ? other.lineHeightStyle : this.lineHeightStyle,
                other.lineBreak != 0 ? other.lineBreak : this.lineBreak,
                other.hyphens != 0 ? other.hyphens : this.hyphens,
                other.textMotion != null ? other.textMotion : this.textMotion);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParagraphStyleSpec)) {
            return false;
        }
        ParagraphStyleSpec that = (ParagraphStyleSpec) other;
        // lineHeight compares the whole packed long, unit and value bits together; the object
        // fields go through ObjectUtils.areEqual.
        return this.textAlign == that.textAlign && this.textDirection == that.textDirection && this.lineHeight == that.lineHeight
                && ObjectUtils.areEqual(this.textIndent, that.textIndent) && ObjectUtils.areEqual(this.platformStyle, that.platformStyle)
                && ObjectUtils.areEqual(this.lineHeightStyle, that.lineHeightStyle) && this.lineBreak == that.lineBreak
                && this.hyphens == that.hyphens && ObjectUtils.areEqual(this.textMotion, that.textMotion);
    }

    @Override
    public int hashCode() {
        // Combines the fields equals compares, in the same order, with factor 31 and 0 for null
        // objects, so equal styles hash alike.
        int hash = this.textAlign * 31 + this.textDirection;
        hash = hash * 31 + Long.hashCode(this.lineHeight);
        hash = hash * 31 + (this.textIndent == null ? 0 : this.textIndent.hashCode());
        hash = hash * 31 + (this.platformStyle == null ? 0 : this.platformStyle.hashCode());
        hash = hash * 31 + (this.lineHeightStyle == null ? 0 : this.lineHeightStyle.hashCode());
        hash = (hash * 31 + this.lineBreak) * 31 + this.hyphens;
        return hash * 31 + (this.textMotion == null ? 0 : this.textMotion.hashCode());
    }

    @Override
    public String toString() {
        // lineHeight is printed through LongBits.formatUnit rather than as a raw long.
        return "ParagraphStyle(textAlign=" + this.textAlign + ", textDirection=" + this.textDirection + ", lineHeight=" + LongBits.formatUnit(this.lineHeight)
                + ", textIndent=" + this.textIndent + ", platformStyle=" + this.platformStyle + ", lineHeightStyle=" + this.lineHeightStyle
                + ", lineBreak=" + this.lineBreak + ", hyphens=" + this.hyphens + ", textMotion=" + this.textMotion + ")";
    }
}
