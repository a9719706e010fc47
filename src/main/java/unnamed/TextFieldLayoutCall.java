/*
 * Replays a TextFieldContent call with stored arguments, using the first argument as the composer
 * scope.
 */
package unnamed;

import kotlin.Unit;

public final class TextFieldLayoutCall implements BinaryAction {
    public long fontSize;
    public FontWeight density;
    public boolean singleLine;
    public boolean softWrap;
    public long letterSpacing;
    public ChainableModifier style;
    public TextIndent textIndent;
    public long lineHeight;
    public int maxLines;
    public short minLines;
    public FontFamily fontFamilyResolver;
    public int extraFlags;
    public int overflowFlags;
    public long shadowColor;
    public TextStyle alignment;
    public byte flags;
    public String text;

    @Override
    public final Object apply(Object obj, Object obj1) {

        // singleLine becomes 1 or 0; overflowFlags gets its low bit set and, like minLines, goes
        // through updateChangedFlags, while extraFlags is passed unchanged. Arguments go by
        // position, not by field name.
        ComposableHelpers.TextFieldContent(text, style, fontSize, letterSpacing, density, fontFamilyResolver, lineHeight, textIndent, shadowColor, flags, softWrap, maxLines, singleLine ? 1 : 0, alignment, ((Scope) obj), OffsetPacker.updateChangedFlags(overflowFlags | 1), OffsetPacker.updateChangedFlags(minLines), extraFlags);

        return Unit.INSTANCE;
    }
}
