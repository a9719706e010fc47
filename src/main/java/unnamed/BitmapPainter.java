/*
 * Paints a CanvasImage stretched over the whole draw area. One reused Paint carries the filter
 * flag, alpha and colour filter that the setters and onDraw apply.
 */
package unnamed;

import android.graphics.Paint;

/**
 * Draws a bitmap scaled to the drawn area; srcSize packs the bitmap's width (high 32 bits) and
 * height (low 32 bits) as ints.
 */
public final class BitmapPainter extends Painter {
    public final CanvasImage image;
    public final long srcSize;
    private final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Whether the bitmap is filtered when scaled. */
    public boolean filtered = true;

    public BitmapPainter(CanvasImage image, long srcSize) {
        this.image = image;
        this.srcSize = srcSize;
    }

    @Override
    public long getIntrinsicSize() {
        // The intrinsic size is the bitmap size repacked as float bits: 100x50 gives the bits of
        // 100.0 high and 50.0 low.
        float width = (int) (srcSize >> 32);
        float height = (int) srcSize;
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xFFFFFFFFL;
    }

    @Override
    public void onDraw(DrawScope draw) {
        long size = draw.getSize();
        // The draw size holds float bits, and width and height are rounded to whole pixels, so
        // 99.6 x 50.4 draws into 100 x 50.
        int width = Math.round(Float.intBitsToFloat((int) (size >> 32)));
        int height = Math.round(Float.intBitsToFloat((int) size));
        long dstSize = (long) width << 32 | height & 0xFFFFFFFFL;
        // filtered is copied into the paint on every draw, so a change takes effect on the next
        // frame.
        framePaint.setFilterBitmap(filtered);
        draw.getDrawContext().canvas().drawImageRect(image, 0L, srcSize, dstSize, () -> framePaint);
    }

    @Override
    public void setAlpha(float alpha) {
        // Alpha 0..1 maps to 0..255 by rounding, so 0.5 gives 128.
        framePaint.setAlpha(Math.round(alpha * 255.0f));
    }

    @Override
    public void setColorFilter(ColorFilterSpec colorFilter) {
        framePaint.setColorFilter(colorFilter != null ? colorFilter.filter : null);
    }
}
