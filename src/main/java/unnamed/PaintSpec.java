/*
 * Exposes the Android Paint behind a paint so drawing code can use the framework canvas.
 */
package unnamed;

import android.graphics.Paint;

/**
 * A paint that the canvas can draw with.
 */
public interface PaintSpec {
    Paint asFrameworkPaint();
}
