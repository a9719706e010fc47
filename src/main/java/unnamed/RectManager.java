/*
 * Keeps each placed node's edges, keyed by node id.
 */
package unnamed;

import android.util.SparseArray;

/** Bounds of the placed layout nodes, by node id. */
public final class RectManager {
    public final SparseArray<int[]> rects = new SparseArray<>();

    public void add(LayoutNode node) {
        // Stored as left, top, right, bottom: x 10, y 20, size 30 by 40 gives {10, 20, 40, 60}. A
        // repeated id replaces the entry.
        rects.put(node.id, new int[] {node.x, node.y, node.x + node.width, node.y + node.height});
    }

    public void remove(LayoutNode node) {
        rects.remove(node.id);
    }
}
