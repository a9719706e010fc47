/*
 * An array-backed list whose fields are open, so callers may read elements and size directly.
 * Methods keep the used part in [0, size) and grow the array on demand. Removals and clear null
 * the freed slots so the array drops those references.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * A growable list of objects: elements holds them in [0, size).
 */
public final class NodeList {
    public Object[] elements;
    public int size;

    /**
     * The caller's array is used as is, not copied, and size must not exceed its length.
     */
    public NodeList(int size, Object[] elements) {
        this.size = size;
        this.elements = elements;
    }

    private void grow(int capacity) {
        if (elements.length < capacity) {
            // Grows by half plus one, or straight to capacity if that is larger. Length 4 needing
            // 5 becomes 7, and length 0 needing 1 becomes 1.
            elements = Arrays.copyOf(elements, Math.max(capacity, elements.length * 3 / 2 + 1));
        }
    }

    public boolean add(Object element) {
        grow(size + 1);
        elements[size++] = element;
        return true;
    }

    public void add(int index, Object element) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index " + index + " must be in 0.." + size);
        }
        grow(size + 1);
        // Shifts [index, size) one slot right; when index == size nothing moves and this appends.
        System.arraycopy(elements, index, elements, index + 1, size - index);
        elements[index] = element;
        size++;
    }

    public boolean addAll(int index, Collection collection) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index " + index + " must be in 0.." + size);
        }
        if (collection.isEmpty()) {
            return false;
        }
        // The count is taken before iterating, so the collection must yield exactly that many
        // elements.
        int count = collection.size();
        grow(size + count);
        System.arraycopy(elements, index, elements, index + count, size - index);
        int i = index;
        for (Object element : collection) {
            elements[i++] = element;
        }
        size += count;
        return true;
    }

    public int indexOf(Object element) {
        for (int i = 0; i < size; i++) {
            // Uses Objects.equals, so null elements can be found; the first match wins.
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
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index " + index + " must be in 0.." + (size - 1));
        }
        Object old = elements[index];
        // Shifts later elements one slot left over the removed one.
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
        Arrays.fill(elements, 0, size, null);
        size = 0;
    }

    public List asList() {
        // A fixed-size view over the current array, so later writes into it show through. A grow
        // replaces the array, and the view then keeps the old one.
        return Arrays.asList(elements).subList(0, size);
    }
}
