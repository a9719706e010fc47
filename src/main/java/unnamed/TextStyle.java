/*
 * An immutable style made of a span part, a paragraph part and an optional platform part. merge
 * lays one style over another field by field, delegating to the span and paragraph merges. The
 * copy methods and the mask constructor build partial styles whose unset fields let the base show
 * through. DEFAULT is the neutral style that merge treats as no change.
 */
package unnamed;

/**
 * A whole text style: the character style, the paragraph style and the platform options.
 */
public final class TextStyle {
    /**
     * merge compares against this value, so a style equal to it is returned unchanged as the base
     * rather than merged.
     */
    public static final TextStyle DEFAULT = new TextStyle(
            new SpanStyle(16L, LongBits.UNSPECIFIED, null, null, null, null, null, LongBits.UNSPECIFIED, null, null, null, 16L, null, null, null),
            ParagraphStyleSpec.DEFAULT, null);

    public final SpanStyle spanStyle;
    public final ParagraphStyleSpec paragraphStyle;
    public final PlatformTextStyle platformStyle;

    public TextStyle(SpanStyle spanStyle, ParagraphStyleSpec paragraphStyle, PlatformTextStyle platformStyle) {
        this.spanStyle = spanStyle;
        this.paragraphStyle = paragraphStyle;
        this.platformStyle = platformStyle;
    }

    public long color() {
        // Reads the value held by the span style's colour part.
        return this.spanStyle.colorStyle.getValue();
    }

    /**
     * style with color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign and lineHeight
     * laid over it; an unspecified value (colour 16L, an unspecified unit, null, text align 0)
     * keeps the style's own. defaults holds the caller's mask of arguments it left to their
     * defaults, which arrive here as unspecified values.
     */
    public static TextStyle copy(TextStyle style, long color, long fontSize, FontWeight fontWeight, FontFamily fontFamily,
            long letterSpacing, int textAlign, long lineHeight, int defaults) {
        // Builds a style that holds only the given fields and lets merge lay it onto style.
        SpanStyle span = new SpanStyle(color, fontSize, fontWeight, null, null, fontFamily, null, letterSpacing, null, null, null, 16L,
                null, null, 0);
        ParagraphStyleSpec paragraph = new ParagraphStyleSpec(textAlign, 0, lineHeight, null, null, null, 0, 0, null);
        return style.merge(new TextStyle(span, paragraph, null));
    }

    /**
     * This style with every field that other specifies taken from other; a null or default other
     * gives this style itself.
     */
    public TextStyle merge(TextStyle other) {
        // A null or default other adds nothing, so this same instance is returned and no new
        // object is built.
        if (other == null || other.equals(DEFAULT)) {
            return this;
        }
        // The span and paragraph parts merge field by field; the platform part is taken whole from
        // other when it has one, and kept otherwise.
        return new TextStyle(this.spanStyle.merge(other.spanStyle), this.paragraphStyle.merge(other.paragraphStyle),
                other.platformStyle != null ? other.platformStyle : this.platformStyle);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextStyle)) {
            return false;
        }
        TextStyle that = (TextStyle) other;
        // Only platformStyle is compared null-safely; spanStyle and paragraphStyle must not be
        // null here.
        return this.spanStyle.equals(that.spanStyle) && this.paragraphStyle.equals(that.paragraphStyle) && ObjectUtils.areEqual(this.platformStyle, that.platformStyle);
    }

    @Override
    public int hashCode() {
        int hash = this.spanStyle.hashCode() * 31 + this.paragraphStyle.hashCode();
        return hash * 31 + (this.platformStyle == null ? 0 : this.platformStyle.hashCode());
    }

    @Override
    public String toString() {
        return "TextStyle(" + this.spanStyle + ", " + this.paragraphStyle + ", platformStyle=" + this.platformStyle + ")";
    }

    /**
     * style with the given character fields replaced. Bits of defaults keep style's own value,
     * in the order of SpanStyle's arguments: 1 color, 2 fontSize, 4 fontWeight, 32 fontFamily,
     * 128 letterSpacing, 2048 background, 4096 textDecoration.
     */
    public static TextStyle copy(TextStyle style, long color, long fontSize, FontWeight fontWeight, FontFamily fontFamily,
            long letterSpacing, long background, TextDecoration textDecoration, int defaults) {
        // These are the bits of the SpanStyle arguments this copy always passes as null. They are
        // forced on while the caller's other bits are kept, so (defaults & ~unset) | unset equals
        // defaults | unset.
        int unset = 8 | 16 | 64 | 256 | 512 | 1024 | 8192;
        SpanStyle changes = new SpanStyle(color, fontSize, fontWeight, null, null, fontFamily, null, letterSpacing, null, null, null,
                background, textDecoration, null, (defaults & ~unset) | unset);
        // Only the span part changes; the paragraph and platform parts are shared with style.
        return new TextStyle(style.spanStyle.merge(changes), style.paragraphStyle, style.platformStyle);
    }

    /**
     * A style from the given fields; bits of defaults leave color (1), fontSize (2), fontWeight
     * (4), letterSpacing (8), textAlign (16), textDirection (32) and lineHeight (64) unspecified.
     */
    public TextStyle(long color, long fontSize, FontWeight fontWeight, long letterSpacing, int textAlign, int textDirection, long lineHeight, int defaults) {
        // 0x3FFF marks all fourteen span arguments as defaulted. The bits for color, fontSize,
        // fontWeight and letterSpacing are cleared, then set again as the caller asks, with the
        // caller's letterSpacing bit 8 moved up to 128. So defaults 9 leaves color and
        // letterSpacing unspecified and keeps fontSize and fontWeight. When bits 16, 32 and 64 are
        // all set, the paragraph is ParagraphStyleSpec.DEFAULT; otherwise each set bit turns its
        // field into 0 or LongBits.UNSPECIFIED.
        this(new SpanStyle(color, fontSize, fontWeight, null, null, null, null, letterSpacing, null, null, null, 16L, null, null,
                        (0x3FFF & ~(1 | 2 | 4 | 128)) | (defaults & 7) | ((defaults & 8) << 4)),
                (defaults & 0x70) == 0x70 ? ParagraphStyleSpec.DEFAULT
                        : new ParagraphStyleSpec((defaults & 16) != 0 ? 0 : textAlign, (defaults & 32) != 0 ? 0 : textDirection,
                        (defaults & 64) != 0 ? LongBits.UNSPECIFIED : lineHeight, null, null, null, 0, 0, null),
                null);
    }
}
