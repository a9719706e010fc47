package unnamed;

import android.graphics.Rect;

import java.util.List;

/**
 * Each cache holds one slot per flag position.
 */
public abstract class RectCache {
    public final Rect[][] candidateRects = new Rect[10][];
    public final Rect[][] fallbackRects = new Rect[10][];

    /**
     * Loads the rects from a provider built with a null argument.
     */
    public RectCache() {
        this(new InsetsCompat(null));
    }

    /**
     * loadRects is called from the constructor, so an override runs before subclass fields are
     * set.
     */
    public RectCache(InsetsCompat surface) {
        this.loadRects(surface);
    }

    /**
     * This method does nothing.
     */
    public final void reset() {
    }

    /**
     * Fills both caches with the rects for each bit flag from 1 to 512, indexed by the flag's
     * position. Flag 8 gets no fallback rects.
     *
     * @param surface the source of the rects
     */
    public void loadRects(InsetsCompat surface) {
        // Walks the ten single-bit flags 1, 2, 4 and on up to 512.
        for (int direction = 1; direction <= 512; direction = direction << 1) {
            List cacheList = surface.impl.getBoundingRects(direction);
            int index = InsetsTypes.indexOf(direction);
            Rect[] rectArray = (Rect[]) cacheList.toArray(new Rect[cacheList.size()]);
            candidateRects[index] = rectArray;
            // The fallback slot for flag 8 stays null.
            if (direction != 8) {
                List fallbackList = surface.impl.getBoundingRectsIgnoringVisibility(direction);
                fallbackRects[index] = (Rect[]) fallbackList.toArray(new Rect[fallbackList.size()]);
            }
        }
    }

    public abstract InsetsCompat getConfig();

    public abstract void addListener(EdgeInsets insets);

    public abstract void removeListener(EdgeInsets insets);
}
