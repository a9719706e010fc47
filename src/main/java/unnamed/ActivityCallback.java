/*
 * A copy-on-write set of longs kept in a sorted array with no duplicates. get binary-searches it,
 * and set and clear return a new instance, or this when nothing changes, so no instance, EMPTY
 * included, is ever altered.
 */
package unnamed;

import java.util.Arrays;

/**
 * An immutable set of snapshot ids (the snapshots still open when a snapshot was taken).
 */
public final class ActivityCallback {
    public static final ActivityCallback EMPTY = new ActivityCallback(new long[0]);

    private final long[] ids;

    private ActivityCallback(long[] ids) {
        this.ids = ids;
    }

    public boolean get(long id) {
        return Arrays.binarySearch(ids, id) >= 0;
    }

    public ActivityCallback set(long id) {
        if (get(id)) {
            return this;
        }
        long[] more = Arrays.copyOf(ids, ids.length + 1);
        more[ids.length] = id;
        // Sorting restores the order binarySearch needs: {3, 7}.set(5) gives [3, 7, 5] and then
        // [3, 5, 7].
        Arrays.sort(more);
        return new ActivityCallback(more);
    }

    public ActivityCallback clear(long id) {
        int at = Arrays.binarySearch(ids, id);
        if (at < 0) {
            return this;
        }
        long[] fewer = new long[ids.length - 1];
        System.arraycopy(ids, 0, fewer, 0, at);
        // Copies the elements around index at: clearing 5 from [3, 5, 7] keeps [3] and then [7].
        System.arraycopy(ids, at + 1, fewer, at, ids.length - at - 1);
        return new ActivityCallback(fewer);
    }

    public int size() {
        return ids.length;
    }
}
