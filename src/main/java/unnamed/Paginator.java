/*
 * Keeps page keys and markers in insertion order, with a window offset. indexOf finds a key by
 * equals and returns -1 when it is absent; advance clamps the offset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A window over loaded pages: their keys in order, the markers loaded so far, and the index of
 * the first page in the window.
 */
public final class Paginator {
    public final List<PageKey> keys = new ArrayList<>();
    public final List<PageMarker> markers = new ArrayList<>();
    public int offset;

    public int indexOf(PageKey key) {
        return keys.indexOf(key);
    }

    /** Moves the window by count pages, staying within the loaded pages. */
    public void advance(int count) {
        // The offset is clamped to [0, keys.size() - 1], and with no keys the outer max makes it
        // 0. Example: offset 2, count 5 and 4 keys give min(3, 7) = 3.
        offset = Math.max(0, Math.min(keys.size() - 1, offset + count));
    }
}
