/*
 * Builds a StaticLayout for the whole CharSequence once, in the constructor, and answers line
 * count and height from it. Lines are start-aligned with no extra font padding.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * One paragraph of text laid out in lines of at most the given width (StaticLayout), ending with
 * an ellipsis when maxLines cuts it.
 */
public final class Paragraph {
    public final CharSequence text;
    public final StaticLayout layout;

    public Paragraph(CharSequence text, TextPaint paint, int width, int maxLines) {
        this.text = text;
        // A negative width is raised to 0 so the builder gets a valid width. Setting includePad to
        // false leaves out the extra font padding above the first line and below the last.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 0))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setIncludePad(false)
                .setMaxLines(maxLines);
        // Integer.MAX_VALUE means no line limit, so only a real limit gets an ellipsis at the end.
        if (maxLines != Integer.MAX_VALUE) {
            builder.setEllipsize(TextUtils.TruncateAt.END);
        }
        this.layout = builder.build();
    }

    public int getLineCount() {
        return this.layout.getLineCount();
    }

    public float getHeight() {
        // The layout's height is an int in pixels, widened here to float.
        return this.layout.getHeight();
    }
}
