/*
 * Keeps elements packed in slots 0 to size - 1 of an array that grows by doubling. Removals shift
 * the later elements down and null the freed slot, so nothing past size stays referenced.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * A growable array of objects: elements holds them in [0, size).
 */
public final class GrowableArray {
    public Object[] elements;
    public int size;

    /**
     * A capacity of 0 is allowed: the first add grows the array to 1 slot, then to 2, then to 4.
     */
    public GrowableArray(int capacity) {
        this.elements = new Object[capacity];
    }

    public Object get(int index) {
        return elements[index];
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * Makes room for at least capacity elements; current is the array in use.
     */
    public void ensureCapacity(int capacity, Object[] current) {
        if (current.length < capacity) {
            // Grows to the larger of capacity and twice the current length; for example, adding a
            // 17th element to a full 16-slot array grows it to 32.
            elements = Arrays.copyOf(current, Math.max(capacity, current.length * 2));
        }
    }

    public boolean add(Object element) {
        ensureCapacity(size + 1, elements);
        elements[size++] = element;
        return true;
    }

    public Object set(int index, Object element) {
        Object old = elements[index];
        elements[index] = element;
        return old;
    }

    public int indexOf(Object element) {
        for (int i = 0; i < size; i++) {
            // Objects.equals matches null elements too, and for duplicates the first match wins.
            if (Objects.equals(elements[i], element)) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(Object element) {
        return indexOf(element) >= 0;
    }

    public Object removeAt(int index) {
        Object old = elements[index];
        // Example: removing index 1 from [a, b, c] copies c over b, then nulls the old last slot,
        // leaving [a, c] with size 2.
        System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        elements[--size] = null;
        return old;
    }

    public boolean remove(Object element) {
        int index = indexOf(element);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    public void clear() {
        // Only the used slots are nulled; the capacity stays the same.
        Arrays.fill(elements, 0, size, null);
        size = 0;
    }

    public void throwOutOfBounds(int index) {
        throw new IndexOutOfBoundsException("Index " + index + " is out of bounds. The list has " + size + " elements.");
    }

    // the List view handed out for this array, made once
    public ChangeTracker listView;

    public GrowableArray() {
        this(16);
    }
}
