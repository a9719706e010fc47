/*
 * Places one paragraph inside a larger text: its character range from startIndex to endIndex, its
 * line range, and its vertical span from top to bottom. The helpers convert between
 * paragraph-local and whole-text coordinates, shifting character offsets by startIndex and paths
 * vertically by top.
 */
package unnamed;

public final class ParagraphInfo {
    public Paragraph paragraph;
    public int startIndex;
    public int endIndex;
    public int startLineIndex;
    public int endLineIndex;
    public float top;
    public float bottom;

    @Override
    public boolean equals(final Object other) {
        if (this == other)
            return true;
        if (!(other instanceof final ParagraphInfo that)) return false;
        if (this.paragraph != that.paragraph) return false;
        if (this.startIndex != that.startIndex) return false;
        if (this.endIndex != that.endIndex) return false;
        if (this.startLineIndex != that.startLineIndex) return false;
        if (this.endLineIndex != that.endLineIndex) return false;
        if (Float.compare(this.top, that.top) != 0) return false;
        return Float.compare(this.bottom, that.bottom) == 0;
    }

    @Override
    public int hashCode() {
        // paragraph must be non-null here, since its hashCode is called.
        int result = this.paragraph.hashCode();
        result = 31 * result + Integer.hashCode(this.startIndex);
        result = 31 * result + Integer.hashCode(this.endIndex);
        result = 31 * result + Integer.hashCode(this.startLineIndex);
        result = 31 * result + Integer.hashCode(this.endLineIndex);
        result = 31 * result + Float.hashCode(this.top);
        result = 31 * result + Float.hashCode(this.bottom);
        return result;
    }

    @Override
    public String toString() {
        return "ParagraphInfo(paragraph=" + this.paragraph + ", startIndex=" + this.startIndex + ", endIndex=" + this.endIndex + ", startLineIndex=" + this.startLineIndex + ", endLineIndex=" + this.endLineIndex + ", top=" + this.top + ", bottom=" + this.bottom + ")";
    }

    public int toLocalIndex(final int paragraphIndex) {
        // Clamps a whole-text index into this paragraph's range, then makes it local; with
        // startIndex 10 and endIndex 20, 25 becomes 10 and 5 becomes 0.
        return unnamed.CryptoLayoutUtils.clampInt(paragraphIndex, this.startIndex, this.endIndex) - this.startIndex;
    }

    /**
     * The offset packs a start caret in the high 32 bits and an end caret in the low 32 bits; both
     * move by startIndex, so carets (2, 5) with startIndex 10 become (12, 15). With clamp set, an
     * offset equal to OffsetConstants.ZERO comes back unshifted.
     */
    public long shiftOffset(final long paragraphOffset, final boolean clamp) {
        if (clamp) {
            final long zeroOffset = OffsetConstants.ZERO;
            if (OffsetConstants.isEqual(paragraphOffset, zeroOffset)) {
                return zeroOffset;
            }
        }

        final int flags = OffsetConstants.FLAGS;
        final int startCaret = (int) (paragraphOffset >> 32);
        final int endCaret = (int) (paragraphOffset & 4294967295L);
        final int moveBy = this.startIndex;
        return OffsetPacker.pack(startCaret + moveBy, endCaret + moveBy);
    }

    public BorderColors translateY(final BorderColors pathOffset) {
        final float deltaY = this.top;
        final float deltaX = 0.0F;
        // Raw float bits are packed with deltaX high and deltaY low, giving a purely vertical
        // shift by top.
        return pathOffset.translatePacked((long) Float.floatToRawIntBits(deltaX) << 32 | Float.floatToRawIntBits(deltaY) & 4294967295L);
    }

    public BorderColors translateYInverse(final BorderColors pathOffset) {
        // For a positive top the negated value has its sign bit set, so the int is negative, and
        // the mask with 4294967295L below stops it spreading into the high half that holds deltaX.
        final float deltaY = -this.top;
        final float deltaX = 0.0F;
        return pathOffset.translatePacked((long) Float.floatToRawIntBits(deltaX) << 32 | Float.floatToRawIntBits(deltaY) & 4294967295L);
    }
}
