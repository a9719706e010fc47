/*
 * Implements ListIterator by index over any List, calling its get, set, add and remove directly.
 * index is the cursor position between elements. last is the index of the element most recently
 * returned by next or previous, or -1.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator over a list, through its List methods; kind tells which backing the list has.
 */
public final class ListCursor implements ListIterator {
    public final List list;
    public final byte kind;
    private int index;
    /**
     * -1 after construction, remove or add, so set and remove throw until next or previous is
     * called again.
     */
    private int last = -1;

    public ListCursor(List list, int index, byte kind) {
        this.list = list;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        last = index;
        return list.get(index++);
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        last = --index;
        return list.get(index);
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        return index - 1;
    }

    @Override
    public void remove() {
        if (last < 0) {
            throw new IllegalStateException();
        }
        list.remove(last);
        // After next, the cursor moves back over the removed element; after previous, index
        // already equals last.
        index = last;
        last = -1;
    }

    @Override
    public void set(Object element) {
        if (last < 0) {
            throw new IllegalStateException();
        }
        list.set(last, element);
    }

    @Override
    public void add(Object element) {
        // Inserts before the element next() would return and moves past it, so next() is
        // unaffected and previous() would return the new element.
        list.add(index++, element);
        last = -1;
    }
}
