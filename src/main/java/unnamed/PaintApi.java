/*
 * A singleton that passes a packed colour through StateValue.toArgb, and a mode index through
 * NodeUtils.blendModeOf, to the matching Paint setters.
 */
package unnamed;

import android.graphics.Paint;

/** Sets a packed colour and a blend mode index on an Android Paint. */
public final class PaintApi {
    public static final PaintApi INSTANCE = new PaintApi();

    private PaintApi() {
    }

    public void setColor(Paint paint, long color) {
        paint.setColor(StateValue.toArgb(color));
    }

    public void setBlendMode(Paint paint, int mode) {
        paint.setBlendMode(NodeUtils.blendModeOf(mode));
    }
}
