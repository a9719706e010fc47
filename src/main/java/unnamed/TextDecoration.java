/*
 * A bit-mask value type with equality and hash by mask, a readable toString, and shared NONE and
 * UNDERLINE constants.
 */
package unnamed;

/**
 * Lines drawn with text, as a mask: 1 underline, 2 line-through.
 */
public final class TextDecoration {
    public final int mask;

    public TextDecoration(int mask) {
        this.mask = mask;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextDecoration && ((TextDecoration) other).mask == this.mask;
    }

    @Override
    public int hashCode() {
        return this.mask;
    }

    @Override
    public String toString() {
        // Zero has no bits set and prints as None.
        if (this.mask == 0) {
            return "TextDecoration.None";
        }
        StringBuilder parts = new StringBuilder();
        if ((this.mask & 1) != 0) {
            parts.append("Underline");
        }
        if ((this.mask & 2) != 0) {
            // A separator is added only when Underline came first; for example, mask 3 prints
            // TextDecoration[Underline, LineThrough].
            parts.append(parts.length() > 0 ? ", " : "").append("LineThrough");
        }
        // Bits above 2 are not printed; for example, mask 4 prints TextDecoration[].
        return "TextDecoration[" + parts + "]";
    }

    public static final TextDecoration NONE = new TextDecoration(0);
    public static final TextDecoration UNDERLINE = new TextDecoration(1);
}
