/*
 * Canvas abstraction covering transforms (translate, scale, rotate, concat), save and restore,
 * layers, clipping, drawing shapes, paths and images with a PaintSpec, and switching Z on or off.
 * Only drawRectDefault has a body.
 */
package unnamed;

public interface DrawingCanvas {

    void translate(float dx, float dy);

    void scale(float sx, float sy);

    void restore();

    void save();

    void concat(float[] matrix);

    void disableZ();

    void saveLayer(BorderColors bounds, PaintSpec paint);

    void drawRect(float left, float top, float right, float bottom, PaintSpec paint);

    void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, PaintSpec paint);

    void drawImage(CanvasImage image, PaintSpec paint);

    void drawPath(PathWrapper path, PaintSpec paint);

    void drawImageRect(CanvasImage image, long srcOffset, long srcSize, long dstSize, PaintSpec paint);

    /**
     * It draws nothing: it clips the canvas to the rect's left, top, right and bottom bounds,
     * passing op 1 to clipRect.
     */
    static void drawRectDefault(DrawingCanvas canvas, BorderColors rect) {
        canvas.clipRect(rect.left, rect.top, rect.right, rect.bottom, 1);
    }

    void drawLine(long start, long end, PaintSpec paint);

    void enableZ();

    void clipRect(float left, float top, float right, float bottom, int op);

    void drawCircle(float radius, long center, PaintSpec paint);

    void clipPath(PathWrapper path);

    void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, PaintSpec paint);

    void rotate(float degrees);
}
