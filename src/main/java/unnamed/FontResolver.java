/*
 * resolve returns a new platform typeface derived from Typeface.DEFAULT with the requested weight;
 * it is italic only when the style value is 1.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * Resolves a font request to a platform typeface of the asked weight and style.
 */
public final class FontResolver {
    public Object resolve(FontFamily fontFamily, FontWeight fontWeight, FontStyle fontStyle, FontSynthesis fontSynthesis) {
        return Typeface.create(Typeface.DEFAULT, fontWeight.weight, fontStyle.value == 1);
    }

    /** Holds the platform typeface builder. */
    public ValueHolder platform;
}
