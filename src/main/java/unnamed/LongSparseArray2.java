/*
 * Lookups binary search the key array, so the keys must stay in ascending order; plus builds fresh
 * arrays rather than editing these.
 */
package unnamed;

import java.util.Arrays;

/** A map from long keys (sorted) to values; plus returns a new copy with one more entry. */
public final class LongSparseArray2 {
    public final long[] keys;
    public final Object[] values;

    public LongSparseArray2(long[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
    }

    public int indexOf(long key) {
        int index = Arrays.binarySearch(keys, key);
        // binarySearch returns a negative insertion point for a missing key; every such result
        // collapses to -1.
        return index >= 0 ? index : -1;
    }

    public LongSparseArray2 plus(long key, Object value) {
        int size = keys.length;
        // For a missing key binarySearch returns -(insert) - 1, so this recovers the insert point;
        // for example, keys [2, 5, 9] with key 7 give -3, so insert is 2. The key must not already
        // be present, because a found index would make insert negative.
        int insert = -(Arrays.binarySearch(keys, key) + 1);
        long[] newKeys = new long[size + 1];
        Object[] newValues = new Object[size + 1];
        System.arraycopy(keys, 0, newKeys, 0, insert);
        System.arraycopy(values, 0, newValues, 0, insert);
        newKeys[insert] = key;
        newValues[insert] = value;
        System.arraycopy(keys, insert, newKeys, insert + 1, size - insert);
        System.arraycopy(values, insert, newValues, insert + 1, size - insert);
        return new LongSparseArray2(newKeys, newValues);
    }
}
