package unnamed;

import android.text.Layout;
import android.text.TextPaint;

/**
 * Intrinsic widths of a paragraph: the whole text on one line, and its widest word.
 */
public final class TextIntrinsics {
    public final CharSequence text;
    public final TextPaint paint;

    public TextIntrinsics(CharSequence text, TextPaint paint) {
        this.text = text;
        this.paint = paint;
    }

    public float maxIntrinsicWidth() {
        return (float) Math.ceil(Layout.getDesiredWidth(this.text, this.paint));
    }

    public float minIntrinsicWidth() {
        float widest = 0.0f;
        int length = this.text.length();
        int start = 0;
        for (int i = 0; i <= length; i++) {
            if (i == length || Character.isWhitespace(this.text.charAt(i))) {
                if (i > start) {
                    widest = Math.max(widest, Layout.getDesiredWidth(this.text, start, i, this.paint));
                }
                start = i + 1;
            }
        }
        return (float) Math.ceil(widest);
    }
}
