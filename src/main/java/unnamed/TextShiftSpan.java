/*
 * Span that changes the paint in the same way for drawing and for measuring, so layout and
 * rendering agree. Kind 0 shifts the baseline by a fraction of the ascent; any other kind adds
 * scale to the text skew.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TextShiftSpan extends MetricAffectingSpan {
    public final byte kind;
    public float scale;

    public TextShiftSpan(byte kind) {
        this.kind = kind;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        switch (this.kind) {
            default: {
                textPaint.setTextSkewX(textPaint.getTextSkewX() + this.scale);
                break;
            }
            case 0: {
                // ascent() is negative, so a positive scale moves the text up. For example, ascent
                // -20 and scale 0.5 give ceil(-10) = -10, which is added to the existing shift.
                textPaint.baselineShift = (int) (float) Math.ceil(textPaint.ascent() * this.scale) + textPaint.baselineShift;
                break;
            }
        }
    }

    @Override // android.text.style.MetricAffectingSpan
    public final void updateMeasureState(TextPaint textPaint) {
        switch (this.kind) {
            default: {
                textPaint.setTextSkewX(textPaint.getTextSkewX() + this.scale);
                break;
            }
            case 0: {
                // Must match updateDrawState so that measured and drawn positions agree.
                textPaint.baselineShift = (int) (float) Math.ceil(textPaint.ascent() * this.scale) + textPaint.baselineShift;
                break;
            }
        }
    }
}
