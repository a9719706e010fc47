/*
 * Replacement span that draws one glyph from a metadata repository in place of the covered text,
 * sized to the current font. getSize reads the paint's font metrics, derives a scale from the font
 * height and the glyph's stored height, stores the scaled width in glyphWidth, and copies the
 * metrics into fm. draw uses glyphWidth for an optional background rectangle and then draws the
 * glyph's two chars with the repository's typeface, so getSize must run first for the rectangle to
 * have the right width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class FontGlyphSpan extends ReplacementSpan {

    /**
     * Reused buffer that paint.getFontMetricsInt fills on each getSize call; it must be non-null
     * before the first call.
     */
    public Paint.FontMetricsInt fontMetrics;
    /**
     * Created on first need in draw and reused afterwards to avoid a new TextPaint per draw.
     */
    public TextPaint spanPaint;
    public float scale;
    public short glyphWidth;
    public EmojiMetadata glyphData;

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt span0 = this.fontMetrics;
        paint.getFontMetricsInt(span0);
        // Ascent is negative, so descent minus ascent is the line height, e.g. ascent -40 and
        // descent 10 give 50.0.
        float fontHeight = (float) Math.abs(span0.descent - span0.ascent) * 1.0f;

        // The glyph table keeps the height at field offset 14 and the width at field offset 12.
        EmojiMetadata opts = this.glyphData;
        MetadataItem heightItem = opts.getMetadataItem();
        int heightOffset = heightItem.offset(14);
        // The scale maps the stored height to the font height, e.g. 50 / 100 = 0.5; an absent
        // field divides by zero, which in float gives Infinity, or NaN when the font height is
        // also zero.
        this.scale = fontHeight / (heightOffset != 0
                ? ((ByteBuffer) heightItem.buffer).getShort(heightOffset + heightItem.position)
                : (short) 0);

        MetadataItem repeatedItem = opts.getMetadataItem();
        int repeatedOffset = repeatedItem.offset(14);
        if (repeatedOffset != 0) {
            ((ByteBuffer) repeatedItem.buffer).getShort(repeatedOffset + repeatedItem.position);
        }

        MetadataItem widthItem = opts.getMetadataItem();
        int widthOffset = widthItem.offset(12);
        short zero = 0;
        // The stored width is scaled and truncated through int to short, e.g. 120 * 0.5 gives 60,
        // and kept for draw.
        short width = this.glyphWidth = (short) (int) ((widthOffset != 0
                ? ((ByteBuffer) widthItem.buffer).getShort(widthOffset + widthItem.position)
                : zero) * this.scale);
        // fm is null when the caller only wants the width; otherwise the span reports the paint's
        // own metrics, so the line height matches the surrounding font.
        if (fm != null) {
            fm.ascent = span0.ascent;
            fm.descent = span0.descent;
            fm.top = span0.top;
            fm.bottom = span0.bottom;
        }

        return width;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint = null;
        styled:
        {
            if (text instanceof Spanned) {
                CharacterStyle[] spans = ((Spanned) text).getSpans(start, end, CharacterStyle.class);
                // Styling is needed only when some span other than this one covers the range; a
                // lone self span falls through to the plain paint.
                if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                    textPaint = this.spanPaint;
                    if (textPaint == null) {
                        textPaint = new TextPaint();
                        this.spanPaint = textPaint;
                    }

                    textPaint.set(paint);
                    for (int index = 0; index < spans.length; index++) {
                        CharacterStyle it = spans[index];
                        // Only draw-state spans such as colors are applied; metric-affecting spans
                        // are skipped.
                        if (!(it instanceof MetricAffectingSpan)) {
                            it.updateDrawState(textPaint);
                        }
                    }
                    break styled;
                }
            }

            // bgColor exists only on TextPaint, so a plain Paint gets no background.
            if (paint instanceof TextPaint) {
                textPaint = (TextPaint) paint;
            }
        }

        // The rectangle runs from x to x + glyphWidth over the full top to bottom; color and style
        // are restored afterwards because the paint may be the caller's.
        if (textPaint != null && textPaint.bgColor != 0) {
            float rectX = (float) this.glyphWidth + x;
            int prevColor = textPaint.getColor();
            Paint.Style prevStyle2 = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, (float) top, rectX, (float) bottom, textPaint);
            textPaint.setStyle(prevStyle2);
            textPaint.setColor(prevColor);
        }

        MainThreadQueue.getInstance().getClass();

        Paint renderPaint = textPaint;
        if (renderPaint == null) {
            renderPaint = paint;
        }

        EmojiMetadata options = this.glyphData;
        MetadataRepo metadataRepo = options.repo;
        Typeface glyphTypeface = (Typeface) metadataRepo.typeface;
        // The typeface is swapped for the draw and restored after, leaving the paint as it came
        // in.
        Typeface prevTypeface = renderPaint.getTypeface();
        renderPaint.setTypeface(glyphTypeface);
        // Each glyph takes two chars in glyphChars, so itemIndex 5 starts at offset 10.
        int codeUnitOffset = options.itemIndex * 2;
        canvas.drawText((char[]) metadataRepo.glyphChars, codeUnitOffset, 2, x, (float) y, renderPaint);
        renderPaint.setTypeface(prevTypeface);
    }
}
