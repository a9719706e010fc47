/*
 * Draws a shadow under spanned text by copying the four public fields into the paint's shadow
 * layer on each draw-state update; a radius of 0 removes the shadow.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public final class ShadowSpan extends CharacterStyle {
    public int shadowColor;
    public float shadowDx;
    public float shadowDy;
    public float shadowRadius;

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
    }
}
