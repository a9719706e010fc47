/*
 * Entries are compared by identity, not by equals, so remove finds an entry only if that same
 * object was appended.
 */
package unnamed;

import java.util.Arrays;

/**
 * A growable list of entries kept in innerList[0..size), in the order they were appended.
 */
public final class FilterNode {
    public Object[] innerList = new Object[16];
    public int size;

    public void append(Object entry) {
        if (size == innerList.length) {
            // Doubles the capacity when the array is full: 16, then 32, then 64.
            innerList = Arrays.copyOf(innerList, size * 2);
        }
        innerList[size++] = entry;
    }

    /** Removes the first occurrence of entry; false when it is not in the list. */
    public boolean remove(Object entry) {
        for (int i = 0; i < size; i++) {
            if (innerList[i] == entry) {
                // Shifts the tail left one slot to keep the order, then nulls the freed last slot.
                // For example, removing b from [a,b,c] copies c into slot 1 and nulls slot 2.
                System.arraycopy(innerList, i + 1, innerList, i, size - i - 1);
                innerList[--size] = null;
                return true;
            }
        }
        return false;
    }

    public void clear() {
        // Nulls only the used slots; the array keeps the capacity it grew to.
        Arrays.fill(innerList, 0, size, null);
        size = 0;
    }
}
