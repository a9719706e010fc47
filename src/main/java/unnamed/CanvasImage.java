package unnamed;

import android.graphics.Bitmap;

/**
 * An image backed by an android Bitmap.
 */
public final class CanvasImage {
    public final Bitmap bitmap;

    public CanvasImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
