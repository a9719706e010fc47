/*
 * Stores class-to-int entries in two parallel arrays, searched linearly by class identity.
 */
package unnamed;

import java.util.Arrays;

/** A map from node class to its kind set: lookup gives the slot index of a class or -1. */
public final class KindCache {
    public Class<?>[] keys = new Class<?>[8];
    public int[] values = new int[8];
    public int size;

    public int lookup(Class<?> key) {
        for (int i = 0; i < size; i++) {
            if (keys[i] == key) {
                return i;
            }
        }
        return -1;
    }

    public void store(int value, Class<?> key) {
        // Storing an existing class overwrites its value. A new class is appended, and both arrays
        // double when full, from 8 to 16 for the ninth class.
        int index = lookup(key);
        if (index >= 0) {
            values[index] = value;
            return;
        }
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size] = value;
        size++;
    }
}
