/*
 * An array stack with open fields. push and add append, and removeAt shifts later items down.
 * Removed slots are nulled so the array drops those references.
 */
package unnamed;

import java.util.Arrays;

/**
 * Growable array of items; size counts the used slots of items.
 */
public final class NodeStack {
    public Object[] items;
    public int size;

    public NodeStack(int size, Object[] items) {
        this.size = size;
        this.items = items;
    }

    public void push(Object item) {
        add(item);
    }

    public boolean add(Object item) {
        if (size == items.length) {
            // Doubles the capacity, with a floor of 16. An empty array grows to 16, and a full one
            // of 16 grows to 32.
            items = Arrays.copyOf(items, Math.max(size * 2, 16));
        }
        items[size++] = item;
        return true;
    }

    public Object removeAt(int index) {
        Object item = items[index];
        // Removing the top item skips the copy, so popping takes constant time.
        if (index != size - 1) {
            System.arraycopy(items, index + 1, items, index, size - index - 1);
        }
        items[--size] = null;
        return item;
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }

    public NodeStack(int capacity) {
        // Any capacity below 16, including zero or negative, still gets 16 slots.
        this(0, new Object[Math.max(capacity, 16)]);
    }

    public boolean isNotEmpty() {
        return size != 0;
    }

    public void addAll(ChildList children) {
        // Reads only the used range [0, size) of the child vector.
        NodeList vector = children.vector;
        for (int i = 0; i < vector.size; i++) {
            add(vector.elements[i]);
        }
    }
}
