/*
 * Inserts into an int-keyed table whose control bytes mark each slot empty (0x80), deleted (0xFE),
 * the sentinel (0xFF), or full with a 7-bit hash tag. Probing tests eight control bytes at a time
 * with growing strides, and an insert takes the first empty or deleted slot on that path.
 * growthLimit counts the empty slots left; at 0, the next insert that would use an empty slot
 * rebuilds the table larger first.
 */
package unnamed;

import java.util.Arrays;

/**
 * The IntObjectMap that can be filled: put finds the key's slot by the same probing as get, or
 * takes the first empty slot of the probe, and grows the table (doubling) once it is 7/8 full.
 */
public final class MutableIntObjectMap extends IntObjectMap {
    public static final IntObjectMap EMPTY = new MutableIntObjectMap(0);

    private static final long EMPTY_CONTROL = 0x80L;
    private static final long SENTINEL = 0xFFL;
    private static final long ALL_EMPTY = 0x8080808080808080L;
    private static final int CLONED_BYTES = 7;

    private int growthLimit;

    public MutableIntObjectMap() {
        this(6);
    }

    public MutableIntObjectMap(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("Capacity must be a positive value.");
        }
        // 6 stays 6 and 14 becomes 15, so the 7/8 load still fits the request; 0 gives the layout
        // with no slots.
        initializeStorage(initialCapacity == 7 ? 8 : initialCapacity + (initialCapacity - 1) / 7);
    }

    public void set(int key, Object value) {
        put(key, value);
    }

    public void put(int key, Object value) {
        int index = findInsertIndex(key);
        keys[index] = key;
        values[index] = value;
    }

    private void initializeStorage(int capacity) {
        // Rounds up to 2^n - 1, at least 7: 6 gives 7 and 16 gives 31; the value serves as both
        // the slot count and the mask.
        int newCapacity = capacity > 0 ? Math.max(7, -1 >>> Integer.numberOfLeadingZeros(capacity)) : 0;
        capacityMask = newCapacity;
        if (newCapacity == 0) {
            // Byte 0 is the sentinel and the rest read as empty, so the first insert meets
            // growthLimit 0 and resizes to 7 slots.
            controlBytes = new long[] {0x80808080808080FFL, -1L};
        } else {
            // Room for the slots, the sentinel and the seven mirrored bytes, in whole longs: 7
            // slots need 15 bytes, so 2 longs.
            controlBytes = new long[((newCapacity + 1 + CLONED_BYTES) + 7 & ~7) >> 3];
            Arrays.fill(controlBytes, ALL_EMPTY);
            writeRaw(controlBytes, newCapacity, SENTINEL);
        }
        keys = new int[newCapacity];
        values = new Object[newCapacity];
        int loaded = newCapacity == 7 ? 6 : newCapacity - newCapacity / 8;
        // A resize calls this with the old size still set, so slots already taken are not counted
        // twice.
        growthLimit = loaded - size;
    }

    private static int hash(int key) {
        int hash = Integer.hashCode(key) * -862048943;
        return hash ^ (hash << 16);
    }

    // The eight control bytes starting at slot index, as findIndex reads them.
    private long group(int index) {
        int offset = (index & 7) << 3;
        long ctrl = controlBytes[index >> 3];
        long ctrl2 = controlBytes[(index >> 3) + 1] << (64 - offset);
        // At offset 0, Java shifts by 64 mod 64, which is no shift at all, so the sign mask (0
        // there, -1 otherwise) drops the next long.
        return (ctrl >>> offset) | ctrl2 & (-(long) offset >> 63);
    }

    private int findInsertIndex(int key) {
        int hash = hash(key);
        int h2 = hash & 127;
        int mask = capacityMask;
        int probeOffset = (hash >>> 7) & mask;
        int probeIndex = 0;
        long pattern = 0x0101010101010101L * h2;
        while (true) {
            long g = group(probeOffset);
            long xor = g ^ pattern;
            // Sets bit 7 in each byte that equals h2; bytes above a true match may show false
            // hits, so the keys are still compared.
            long match = (xor - 0x0101010101010101L) & ~xor & 0x8080808080808080L;
            while (match != 0) {
                int index = (probeOffset + (Long.numberOfTrailingZeros(match) >> 3)) & mask;
                if (keys[index] == key) {
                    return index;
                }
                match &= match - 1;
            }
            // Bit 7 set with bit 1 clear means an empty byte, which ends the probe; deleted and
            // sentinel bytes do not end it.
            if ((g & (~g << 6) & 0x8080808080808080L) != 0) {
                break;
            }
            probeIndex += 8;
            probeOffset = (probeOffset + probeIndex) & mask;
        }
        int index = findFirstAvailableSlot(hash >>> 7);
        // At the limit a deleted slot is still reused; any other slot first grows the mask to 2 *
        // mask + 1, so 7 becomes 15.
        if (growthLimit == 0 && readRaw(controlBytes, index) != 0xFE) {
            resizeStorage(capacityMask == 0 ? 6 : capacityMask * 2 + 1);
            index = findFirstAvailableSlot(hash >>> 7);
        }
        size++;
        if (readRaw(controlBytes, index) == EMPTY_CONTROL) {
            growthLimit--;
        }
        writeControl(index, h2);
        return index;
    }

    // The first empty or deleted slot on the key's probe sequence.
    private int findFirstAvailableSlot(int hash1) {
        int mask = capacityMask;
        int probeOffset = hash1 & mask;
        int probeIndex = 0;
        while (true) {
            long g = group(probeOffset);
            // Bit 7 set with bit 0 clear means empty or deleted, never the sentinel.
            long available = g & (~g << 7) & 0x8080808080808080L;
            if (available != 0) {
                return (probeOffset + (Long.numberOfTrailingZeros(available) >> 3)) & mask;
            }
            probeIndex += 8;
            probeOffset = (probeOffset + probeIndex) & mask;
        }
    }

    private void resizeStorage(int newCapacity) {
        long[] previousControl = controlBytes;
        int[] previousKeys = keys;
        Object[] previousValues = values;
        int previousCapacity = capacityMask;
        initializeStorage(newCapacity);
        for (int i = 0; i < previousCapacity; i++) {
            // Keys are distinct, so each full slot moves to the first free one without any
            // comparison, and size is unchanged.
            if (readRaw(previousControl, i) < 0x80) {
                int previousKey = previousKeys[i];
                int hash = hash(previousKey);
                int index = findFirstAvailableSlot(hash >>> 7);
                writeControl(index, hash & 127);
                keys[index] = previousKey;
                values[index] = previousValues[i];
            }
        }
    }

    // Writes the slot's control byte, and its copy after the sentinel for the first slots, so
    // that an eight-byte window starting near the end sees the table's start.
    private void writeControl(int index, long value) {
        writeRaw(controlBytes, index, value);
        // With mask 7, slot 0 is copied to byte 8 and slot 6 to byte 14; in larger tables, slots
        // from 7 up map to themselves.
        int cloneIndex = ((index - CLONED_BYTES) & capacityMask) + (CLONED_BYTES & capacityMask);
        writeRaw(controlBytes, cloneIndex, value);
    }

    private static long readRaw(long[] data, int offset) {
        // The mask removes the sign bits that the signed shift brings in.
        return (data[offset >> 3] >> ((offset & 7) << 3)) & 0xFF;
    }

    private static void writeRaw(long[] data, int offset, long value) {
        int i = offset >> 3;
        int b = (offset & 7) << 3;
        data[i] = (data[i] & ~(0xFFL << b)) | (value << b);
    }

    /** The slot for key, taken for it when the key is new; the caller stores key and value there. */
    public int insertIndex(int key) {
        return findInsertIndex(key);
    }
}
