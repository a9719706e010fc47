/*
 * Constant defaults for text styling, built with the sp packing below and a one-colour ColorStyle.
 */
package unnamed;

/**
 * What unspecified text style fields resolve to. Sizes are packed text units: unit 1 (sp) in bits
 * 32..39, the float in the low 32 bits.
 */
public final class ParagraphDefaults {
    public static final ColorProvider DEFAULT_COLOR = solid(0xff000000L << 32);
    public static final long DEFAULT_FONT_SIZE = sp(14.0f);
    public static final long DEFAULT_LETTER_SPACING = sp(0.0f);
    public static final long DEFAULT_BACKGROUND = StateValue.TRANSPARENT;
    public static final int DEFAULT_TEXT_DIRECTION = 0;
    public static final long DEFAULT_LINE_HEIGHT = LongBits.UNSPECIFIED;
    /** Line height of body text. */
    public static final long LINE_HEIGHT = sp(24.0f);
    /** Simple strategy, normal strictness, no word break, one byte each. */
    public static final int LINE_BREAK_SIMPLE = 1 | 2 << 8 | 1 << 16;

    private ParagraphDefaults() {
    }

    public static long sp(float value) {
        // The unit 1 goes in bit 32, and the float's raw bits are masked to the low 32 so a
        // negative float's sign extension cannot spill into the unit bits. For example, sp(14.0f)
        // = 0x1_41600000.
        return 0x100000000L | Float.floatToRawIntBits(value) & 0xffffffffL;
    }

    private static ColorProvider solid(long color) {
        // Wraps the packed colour in a new ColorStyle as its value.
        ColorStyle style = new ColorStyle();
        style.value = color;
        return style;
    }
}
