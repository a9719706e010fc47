/*
 * Forwards each DrawingCanvas call to the Android Canvas held in canvas, unpacking packed longs
 * into the float or int coordinates the platform methods take. Paints are converted on each call
 * through asFrameworkPaint. The Rect, Matrix and value buffers belong to the instance and are
 * overwritten by each call that uses them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * DrawingCanvas on an android Canvas. Points and offsets are packed: x (or width) in the high 32
 * bits, y (or height) in the low 32; float values as float bits, int values as ints.
 */
public final class AndroidDrawingCanvas implements DrawingCanvas {
    /**
     * Every call goes to whatever Canvas this field holds at that moment; it starts as
     * CanvasHolder.SHARED_CANVAS until assigned.
     */
    public Canvas canvas = CanvasHolder.SHARED_CANVAS;
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];

    private static float x(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    private static float y(long packed) {
        // The mask keeps only the low 32 bits, which hold the bits of the y float.
        return Float.intBitsToFloat((int) (packed & 0xffffffffL));
    }

    @Override
    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    @Override
    public void scale(float sx, float sy) {
        canvas.scale(sx, sy);
    }

    @Override
    public void restore() {
        // Each restore must match an earlier save or saveLayer on the same Canvas.
        canvas.restore();
    }

    @Override
    public void save() {
        canvas.save();
    }

    /**
     * matrix is a 4x4 matrix in column-major order; its 2D part is applied.
     */
    @Override
    public void concat(float[] m) {
        // Android's Matrix takes a row-major 3 by 3 matrix. The column-major 4 by 4 matrix keeps
        // row r, column c at m[c * 4 + r], so rows 0, 1 and 3 and columns 0, 1 and 3 are taken and
        // z is dropped: m[12] and m[13] become the translation, and m[3], m[7] and m[15] the
        // perspective row.
        values[0] = m[0];
        values[1] = m[4];
        values[2] = m[12];
        values[3] = m[1];
        values[4] = m[5];
        values[5] = m[13];
        values[6] = m[3];
        values[7] = m[7];
        values[8] = m[15];
        matrix.setValues(values);
        canvas.concat(matrix);
    }

    @Override
    public void disableZ() {
        canvas.disableZ();
    }

    @Override
    public void enableZ() {
        canvas.enableZ();
    }

    @Override
    public void saveLayer(BorderColors bounds, PaintSpec paint) {
        canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, paint.asFrameworkPaint());
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, PaintSpec paint) {
        canvas.drawRect(left, top, right, bottom, paint.asFrameworkPaint());
    }

    @Override
    public void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, PaintSpec paint) {
        canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint.asFrameworkPaint());
    }

    @Override
    public void drawImage(CanvasImage image, PaintSpec paint) {
        // The whole bitmap is drawn with its top-left corner at the origin.
        canvas.drawBitmap(image.bitmap, 0.0f, 0.0f, paint.asFrameworkPaint());
    }

    @Override
    public void drawPath(PathWrapper path, PaintSpec paint) {
        canvas.drawPath(path.path, paint.asFrameworkPaint());
    }

    /**
     * Draws the part of image at srcOffset of srcSize into the area of dstSize at the origin.
     */
    @Override
    public void drawImageRect(CanvasImage image, long srcOffset, long srcSize, long dstSize, PaintSpec paint) {
        // Here the packed halves are ints, not float bits: an offset of (10, 20) with a size of
        // (30, 40) gives the source rect 10, 20, 40, 60, drawn into 0, 0 to dstSize.
        int left = (int) (srcOffset >> 32);
        int top = (int) srcOffset;
        srcRect.set(left, top, left + (int) (srcSize >> 32), top + (int) srcSize);
        dstRect.set(0, 0, (int) (dstSize >> 32), (int) dstSize);
        canvas.drawBitmap(image.bitmap, srcRect, dstRect, paint.asFrameworkPaint());
    }

    @Override
    public void drawLine(long start, long end, PaintSpec paint) {
        canvas.drawLine(x(start), y(start), x(end), y(end), paint.asFrameworkPaint());
    }

    /**
     * op 0 keeps what is outside the rect, any other op what is inside.
     */
    @Override
    public void clipRect(float left, float top, float right, float bottom, int op) {
        if (op == 0) {
            canvas.clipOutRect(left, top, right, bottom);
        } else {
            canvas.clipRect(left, top, right, bottom);
        }
    }

    @Override
    public void drawCircle(float radius, long center, PaintSpec paint) {
        canvas.drawCircle(x(center), y(center), radius, paint.asFrameworkPaint());
    }

    @Override
    public void clipPath(PathWrapper path) {
        canvas.clipPath(path.path);
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, PaintSpec paint) {
        // useCenter is false, so only the arc is drawn, with no wedge to the centre.
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, false, paint.asFrameworkPaint());
    }

    @Override
    public void rotate(float degrees) {
        canvas.rotate(degrees);
    }
}
