/*
 * Keeps layout nodes ordered so that pop always yields the shallowest node with the lowest id.
 */
package unnamed;

import java.util.TreeSet;

/** Layout nodes waiting for a pass, shallowest first; ties by id. */
public final class DepthSortedSet {
    /**
     * Equality comes from this comparator, so a node's depth must not change while the set holds
     * it, or remove may miss it.
     */
    public final TreeSet<LayoutNode> set = new TreeSet<>((a, b) -> a.depth() != b.depth() ? Integer.compare(a.depth(), b.depth()) : Integer.compare(a.id, b.id));

    public void add(LayoutNode node) {
        set.add(node);
    }

    public boolean remove(LayoutNode node) {
        return set.remove(node);
    }

    public LayoutNode pop() {
        return set.pollFirst();
    }

    public boolean isEmpty() {
        return set.isEmpty();
    }
}
