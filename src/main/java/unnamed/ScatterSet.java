package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * An open-addressing hash set laid out like MultiMap: slot i holds elements[i]; byte i of metadata
 * (eight to a long, lowest first) is 0x80 for an empty slot, 0xFE for a removed one, or the low
 * seven hash bits of a full one. Readers scan groups 0 to metadata.length - 2.
 */
public final class ScatterSet {
    private static final long ALL_EMPTY = 0x8080808080808080L;
    private static final int EMPTY = 0x80;
    private static final int DELETED = 0xFE;
    public Object[] elements;
    public long[] metadata;
    public int size;
    private int used;

    public ScatterSet() {
        allocate(8);
    }

    private void allocate(int capacity) {
        elements = new Object[capacity];
        metadata = new long[capacity / 8 + 2];
        Arrays.fill(metadata, ALL_EMPTY);
        size = 0;
        used = 0;
    }

    private static int hash(Object element) {
        int h = element == null ? 0 : element.hashCode() * -862048943;
        return h ^ (h << 16);
    }

    private int meta(int slot) {
        return (int) (metadata[slot >> 3] >>> ((slot & 7) << 3)) & 0xFF;
    }

    private void setMeta(int slot, int value) {
        int shift = (slot & 7) << 3;
        metadata[slot >> 3] = metadata[slot >> 3] & ~(0xFFL << shift) | (long) value << shift;
    }

    private int find(Object element) {
        int mask = elements.length - 1;
        int h = hash(element);
        for (int slot = (h >>> 7) & mask; ; slot = (slot + 1) & mask) {
            int m = meta(slot);
            if (m == EMPTY) {
                return -1;
            }
            if (m == (h & 0x7F) && Objects.equals(elements[slot], element)) {
                return slot;
            }
        }
    }

    /**
     * Adds element; false when it was already there.
     */
    public boolean add(Object element) {
        if (find(element) >= 0) {
            return false;
        }
        if ((used + 1) * 8 > elements.length * 7) {
            Object[] old = elements;
            long[] oldMetadata = metadata;
            allocate(size + 1 > elements.length * 7 / 16 ? elements.length * 2 : elements.length);
            for (int i = 0; i < old.length; i++) {
                if ((int) (oldMetadata[i >> 3] >>> ((i & 7) << 3) & 0xFF) < EMPTY) {
                    insert(old[i]);
                }
            }
        }
        insert(element);
        return true;
    }

    private void insert(Object element) {
        int mask = elements.length - 1;
        int h = hash(element);
        int slot = (h >>> 7) & mask;
        while (meta(slot) < EMPTY) {
            slot = (slot + 1) & mask;
        }
        if (meta(slot) == EMPTY) {
            used++;
        }
        elements[slot] = element;
        setMeta(slot, h & 0x7F);
        size++;
    }

    /**
     * Removes element; false when it was not there.
     */
    public boolean remove(Object element) {
        int slot = find(element);
        if (slot < 0) {
            return false;
        }
        elements[slot] = null;
        setMeta(slot, DELETED);
        size--;
        return true;
    }

    public boolean isNotEmpty() {
        return size != 0;
    }

    public void clear() {
        Arrays.fill(elements, null);
        Arrays.fill(metadata, ALL_EMPTY);
        size = 0;
        used = 0;
    }
}
