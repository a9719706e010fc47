/*
 * Wraps a new Android Paint that has anti-aliasing turned on in a PaintWrapper.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintFactory {
    private PaintFactory() {
    }

    /** A new anti-aliased paint. */
    public static PaintWrapper createPaint() {
        return new PaintWrapper(new Paint(Paint.ANTI_ALIAS_FLAG));
    }
}
