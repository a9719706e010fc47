/*
 * Maps objects, null keys included, by linear probing with no removal: the hash gives a start slot
 * and a 7-bit tag, and lookups walk forward to the key or to an empty byte. indexOf tags a claimed
 * slot before anything is stored in it, so put and the rebuild write the key and value right after
 * the call.
 */
package unnamed;

import java.util.Arrays;

/**
 * An open-addressing hash map: slot i holds keys[i] and values[i]; byte i of metadata (eight to a
 * long, lowest first) is 0x80 for an empty slot or the low seven hash bits of a full one. The last
 * long is all empty, so readers can scan groups 0 to metadata.length - 2.
 */
public final class MultiMap {
    private static final long ALL_EMPTY = 0x8080808080808080L;
    public Object[] keys;
    public Object[] values;
    public long[] metadata;
    public int size;

    public MultiMap() {
        this(6);
    }

    public MultiMap(int initialCapacity) {
        int capacity = 8;
        // Takes the smallest power of two, from 8 up, whose 7/8 holds the request: 6 gives 8 and
        // 20 gives 32.
        while (capacity * 7 / 8 < initialCapacity) {
            capacity *= 2;
        }
        allocate(capacity);
    }

    private void allocate(int capacity) {
        keys = new Object[capacity];
        values = new Object[capacity];
        // One group more than the slots fill, all empty: scans of the groups (0..length - 2) end before it.
        metadata = new long[capacity / 8 + 2];
        Arrays.fill(metadata, ALL_EMPTY);
        size = 0;
    }

    private static int hash(Object key) {
        int h = key == null ? 0 : key.hashCode() * -862048943;
        return h ^ (h << 16);
    }

    private int meta(int slot) {
        return (int) (metadata[slot >> 3] >>> ((slot & 7) << 3)) & 0xFF;
    }

    private int find(Object key) {
        int mask = keys.length - 1;
        int h = hash(key);
        for (int slot = (h >>> 7) & mask; ; slot = (slot + 1) & mask) {
            int m = meta(slot);
            if (m == 0x80) {
                // The complement makes a miss negative even at slot 0, while still naming where
                // the key would go.
                return ~slot;
            }
            if (m == (h & 0x7F) && java.util.Objects.equals(keys[slot], key)) {
                return slot;
            }
        }
    }

    /** The slot of key, or the complement of a newly claimed empty slot whose key and value the caller writes. */
    public int indexOf(Object key) {
        int found = find(key);
        if (found >= 0) {
            return found;
        }
        // The eighth key into 8 slots doubles the table, so an empty byte is always left to end
        // probes.
        if ((size + 1) * 8 > keys.length * 7) {
            Object[] oldKeys = keys;
            Object[] oldValues = values;
            long[] oldMetadata = metadata;
            allocate(keys.length * 2);
            for (int i = 0; i < oldKeys.length; i++) {
                if (((oldMetadata[i >> 3] >>> ((i & 7) << 3)) & 0xFF) < 0x80) {
                    int slot = ~indexOf(oldKeys[i]);
                    keys[slot] = oldKeys[i];
                    values[slot] = oldValues[i];
                }
            }
            // Looked up again, because the slot found before the growth belongs to the old arrays.
            found = find(key);
        }
        int slot = ~found;
        int shift = (slot & 7) << 3;
        // Until the caller writes keys[slot], this tagged slot holds null.
        metadata[slot >> 3] = (metadata[slot >> 3] & ~(0xFFL << shift)) | ((long) (hash(key) & 0x7F) << shift);
        size++;
        return found;
    }

    public Object get(Object key) {
        int slot = find(key);
        // A key stored with null reads like an absent one; contains tells them apart.
        return slot >= 0 ? values[slot] : null;
    }

    public Object put(Object key, Object value) {
        int index = indexOf(key);
        int slot = index >= 0 ? index : ~index;
        Object old = index >= 0 ? values[slot] : null;
        keys[slot] = key;
        values[slot] = value;
        return old;
    }

    public Object getValues(Object key) {
        return get(key);
    }

    public void putValues(Object key, Object values) {
        put(key, values);
    }

    public boolean contains(Object key) {
        return find(key) >= 0;
    }
}
