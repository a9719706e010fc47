/*
 * Identifies a menu entry by index alone: equal indices give equal keys, and the index is the
 * hash.
 */
package unnamed;

/** The key of the share target at index in a text context menu. */
public final class MenuKey {
    public int index;

    @Override
    public boolean equals(Object other) {
        return other instanceof MenuKey && ((MenuKey) other).index == index;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
