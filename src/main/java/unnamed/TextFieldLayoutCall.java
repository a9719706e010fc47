package unnamed;

import kotlin.Unit;

/**
 * Deferred call that re-renders the text field with its captured arguments.
 */
public final class TextFieldLayoutCall implements BinaryAction {
    public long fontSize;
    public FontStyleValue fontStyle;
    public boolean singleLine;
    public boolean softWrap;
    public long letterSpacing;
    public ElementModifier style;
    public IndentSpec textIndent;
    public long lineHeight;
    public int maxLines;
    public short minLines;
    public FontResolver fontFamilyResolver;
    public int flags;
    public int overflowFlags;
    public long shadowColor;
    public AlignmentSpec alignment;
    public byte fontWeight;
    public String text;

    @Override
    public final Object apply(Object obj, Object obj1) {

        // overflowFlags always gets bit 1 set, singleLine is passed as 1 or 0, and minLines is
        // widened from short before packing.
        TextLayoutComposables.textField(text, style, fontSize, letterSpacing, fontStyle, fontFamilyResolver, lineHeight, textIndent, shadowColor, fontWeight, softWrap, maxLines, singleLine ? 1 : 0, alignment, ((Scope) obj), OffsetPacker.updateChangedFlags(overflowFlags | 1), OffsetPacker.updateChangedFlags(minLines), flags);

        return Unit.INSTANCE;
    }
}
