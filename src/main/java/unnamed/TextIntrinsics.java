/*
 * Measures a paragraph's intrinsic widths with Layout.getDesiredWidth over a TextPaint, and create
 * builds that paint from a text style. Both widths are rounded up to a whole pixel.
 */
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
        // i runs up to length inclusive so that the last word is measured even with no whitespace
        // after it.
        for (int i = 0; i <= length; i++) {
            // The i == length test comes first, so charAt is never called past the end.
            if (i == length || Character.isWhitespace(this.text.charAt(i))) {
                // Runs of whitespace give empty spans, which are skipped. So "ab  cde" measures
                // "ab" and "cde", and the result is the width of "cde".
                if (i > start) {
                    widest = Math.max(widest, Layout.getDesiredWidth(this.text, start, i, this.paint));
                }
                start = i + 1;
            }
        }
        // An empty or all-whitespace text gives 0.
        return (float) Math.ceil(widest);
    }

    /**
     * The intrinsics of text in a style whose fields are all resolved: the paint takes the font
     * size, typeface (from resolver) and feature settings. The widths are those of the text in
     * that style alone (span styles and placeholders are not measured); includeFontPadding changes
     * line heights only.
     */
    public static TextIntrinsics create(String text, TextStyle style, java.util.List spanStyles, DensityScope density,
            FontResolver resolver, java.util.List placeholders, boolean includeFontPadding) {
        SpanStyle span = style.spanStyle;
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        float size = density.textUnitToPx(span.fontSize);
        // An unresolvable size comes back as NaN and leaves the paint's default size.
        if (!Float.isNaN(size)) {
            paint.setTextSize(size);
        }
        Object typeface = resolver.resolve(span.fontFamily, span.fontWeight, span.fontStyle, span.fontSynthesis);
        // A resolved object that is not a Typeface is ignored, and the default typeface stays.
        if (typeface instanceof android.graphics.Typeface) {
            paint.setTypeface((android.graphics.Typeface) typeface);
        }
        // Null or empty settings are never set on the paint.
        if (span.fontFeatureSettings != null && !span.fontFeatureSettings.isEmpty()) {
            paint.setFontFeatureSettings(span.fontFeatureSettings);
        }
        return new TextIntrinsics(text, paint);
    }
}
