/*
 * Keeps distinct objects, null included, by linear probing: the high bits of the hash pick a start
 * slot and its low seven bits the tag, and find walks forward to the element or to an empty byte.
 * remove leaves a tombstone, and add rebuilds the arrays once empty slots run low.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * An open-addressing hash set laid out as MultiMap is: slot i holds elements[i]; byte i of metadata
 * (eight to a long, lowest first) is 0x80 for an empty slot, 0xFE for a removed one, or the low
 * seven hash bits of a full one. The last long is all empty, so readers can scan groups 0 to
 * metadata.length - 2 and take the slots whose byte is below 0x80.
 */
public final class MultiEntry {
    private static final long ALL_EMPTY = 0x8080808080808080L;
    private static final int EMPTY = 0x80;
    private static final int DELETED = 0xFE;
    public Object[] elements;
    public long[] metadata;
    public int size;
    /**
     * Counts full and removed slots; remove never lowers it, so it shows how few empty slots
     * remain.
     */
    private int used;

    public MultiEntry() {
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
        // null hashes to 0, so its start slot and tag are both 0.
        int h = element == null ? 0 : element.hashCode() * -862048943;
        return h ^ (h << 16);
    }

    private int meta(int slot) {
        return (int) (metadata[slot >> 3] >>> ((slot & 7) << 3)) & 0xFF;
    }

    private void setMeta(int slot, int value) {
        int shift = (slot & 7) << 3;
        metadata[slot >> 3] = (metadata[slot >> 3] & ~(0xFFL << shift)) | ((long) value << shift);
    }

    private int find(Object element) {
        int mask = elements.length - 1;
        int h = hash(element);
        // Ends at an empty byte, and add always leaves at least one; a tombstone (0xFE) never
        // equals a tag (0..0x7F), so probes pass over it.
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

    public boolean add(Object element) {
        if (find(element) >= 0) {
            return false;
        }
        // With 8 slots this fires once used is 7.
        if ((used + 1) * 8 > elements.length * 7) {
            // Removed slots are dropped when the set is rebuilt; it grows only when it is full.
            Object[] old = elements;
            long[] oldMetadata = metadata;
            // Doubles only if the live elements would exceed 7/16 of the slots: 8 slots with 2
            // live stay at 8, and with 3 live (32 > 28) they become 16.
            allocate((size + 1) * 8 > old.length * 7 / 2 ? old.length * 2 : old.length);
            for (int i = 0; i < old.length; i++) {
                if (((oldMetadata[i >> 3] >>> ((i & 7) << 3)) & 0xFF) < 0x80) {
                    add(old[i]);
                }
            }
        }
        int mask = elements.length - 1;
        int h = hash(element);
        int slot = (h >>> 7) & mask;
        // Takes the first empty or removed slot on the path; the find above already showed the
        // element is absent.
        while (meta(slot) < 0x80) {
            slot = (slot + 1) & mask;
        }
        // Reusing a tombstone uses up no empty slot, so used stays the same.
        if (meta(slot) == EMPTY) {
            used++;
        }
        elements[slot] = element;
        setMeta(slot, h & 0x7F);
        size++;
        return true;
    }

    public boolean remove(Object element) {
        int slot = find(element);
        if (slot < 0) {
            return false;
        }
        elements[slot] = null;
        // A tombstone and not an empty byte, because an empty byte would stop probes early and
        // hide elements placed past this slot.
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
