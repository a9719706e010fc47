/*
 * Holds one shared Android Canvas and unwraps the platform Canvas from a DrawingCanvas, which must
 * be an AndroidDrawingCanvas.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasHolder {
    public static final Canvas SHARED_CANVAS = new Canvas();

    public static final Canvas canvasOf(DrawingCanvas drawingCanvas) {
        drawingCanvas.getClass();
        return ((AndroidDrawingCanvas) drawingCanvas).canvas;
    }
}
