/*
 * Walks items from index 0 upward, reading the array directly.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the elements of an array.
 */
public final class EntryIterator implements Iterator {
    public final Object[] items;
    public int index;

    public EntryIterator(Object[] items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }

    @Override
    public Object next() {
        if (index >= items.length) {
            // The message is the failing index: on a two-item array the third next throws with
            // "2".
            throw new NoSuchElementException(Integer.toString(index));
        }
        return items[index++];
    }
}
