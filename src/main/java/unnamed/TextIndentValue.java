/*
 * A value type holding two packed longs. Equality and hashing compare the packed bits directly,
 * and toString formats each one through LongBits.formatUnit.
 */
package unnamed;

/**
 * Indents of a paragraph: of its first line and of the other lines (packed text units).
 */
public final class TextIndentValue {
    /**
     * Both indents come from the same packFloatPair call, so NONE's two fields are always equal.
     */
    public static final TextIndentValue NONE = new TextIndentValue(CryptoLayoutUtils.packFloatPair(0f, 4294967296L), CryptoLayoutUtils.packFloatPair(0f, 4294967296L));

    public final long firstLine;
    public final long restLine;

    public TextIndentValue(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    @Override
    public boolean equals(Object other) {
        // Compares packed bits, so two indents are equal only when both longs match exactly.
        return other instanceof TextIndentValue && ((TextIndentValue) other).firstLine == this.firstLine && ((TextIndentValue) other).restLine == this.restLine;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.firstLine) * 31 + Long.hashCode(this.restLine);
    }

    @Override
    public String toString() {
        return "TextIndent(firstLine=" + LongBits.formatUnit(this.firstLine) + ", restLine=" + LongBits.formatUnit(this.restLine) + ")";
    }
}
