/*
 * Static conversions with no state: text passes through as a CharSequence, autofill hints come
 * straight from the content type, and an int picks a Bitmap.Config.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Conversions from toolkit values to Android platform values.
 */
public final class AndroidHelpers {
    private AndroidHelpers() {
    }

    public static CharSequence toCharSequence(String text) {
        return text;
    }

    public static String[] hintsOf(AutofillContentType contentType) {
        // Returns the content type's own array, not a copy, so changes to it show in contentType.
        return contentType.hints;
    }

    /** 0 ARGB_8888, 1 ALPHA_8, 2 RGB_565, 3 RGBA_F16, 4 HARDWARE. */
    public static Bitmap.Config bitmapConfigOf(int config) {
        switch (config) {
            case 1:
                return Bitmap.Config.ALPHA_8;
            case 2:
                return Bitmap.Config.RGB_565;
            case 3:
                return Bitmap.Config.RGBA_F16;
            case 4:
                return Bitmap.Config.HARDWARE;
            // Any other value, negatives included, gives ARGB_8888, as 0 does.
            default:
                return Bitmap.Config.ARGB_8888;
        }
    }
}
