/*
 * Value object for two platform paragraph options, with equality, hashing and a readable string.
 */
package unnamed;

public final class PlatformParagraphStyle {
    /**
     * Shared default with emojiSupportMatch 0 and includeFontPadding false.
     */
    public static final PlatformParagraphStyle DEFAULT = new PlatformParagraphStyle(0, false);
    public int emojiSupportMatch;
    public boolean includeFontPadding;

    /**
     * Leaves both fields at 0 and false, equal to DEFAULT but as a separate instance.
     */
    public PlatformParagraphStyle() {
    }

    public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
        this.emojiSupportMatch = emojiSupportMatch;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PlatformParagraphStyle)) {
            return false;
        }
        PlatformParagraphStyle other = (PlatformParagraphStyle) object;
        if (this.includeFontPadding != other.includeFontPadding) {
            return false;
        }
        return this.emojiSupportMatch == other.emojiSupportMatch;
    }

    public final int hashCode() {
        // The leading 0*31 is zero, so the hash is Boolean.hashCode(padding)*31 +
        // emojiSupportMatch. For example, true and 0 give 1231*31 = 38161.
        return (0 * 31 + Boolean.hashCode(this.includeFontPadding)) * 31 + Integer.hashCode(this.emojiSupportMatch);
    }

    public final String toString() {
        return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=" + EmojiMatchText.describe(this.emojiSupportMatch) + ")";
    }
}
