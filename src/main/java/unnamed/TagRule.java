/*
 * Segment callback that compares each reported range with tagText. A tag-1 rule prints as
 * <tagText>; a tag-0 rule has no text, so TextUtils.equals never matches it, and it prints as a
 * plain object.
 */
package unnamed;

import android.text.TextUtils;

public final class TagRule implements SegmentCallback {
    public final byte tag;
    public String tagText;

    public TagRule(String tagText) {
        this.tag = 1;
        this.tagText = tagText;
    }

    public TagRule() {
        this.tag = 0;
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public boolean handleEmoji(CharSequence charSequence, int start, int end, EmojiMetadata state) {
        if (TextUtils.equals(charSequence.subSequence(start, end), this.tagText)) {
            // Bits 0 and 1 of flags are kept, bit 2 is set and the rest cleared; e.g. 0b1011
            // becomes 0b0111.
            state.flags = (state.flags & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        switch (tag) {
            case 1:
                return "<" + this.tagText + ">";
            default:
                return super.toString();
        }
    }


}
