/*
 * Open-addressing map from int keys to object values, kept in parallel slot arrays: keys and
 * values hold the entries, and controlBytes holds one control byte per slot, packed eight to a
 * long. findIndex hashes a key into a 7-bit tag and a start slot, then compares the tag against
 * eight control bytes at once and checks keys only where a byte matches. containsKey and get are
 * thin wrappers over findIndex, with -1 meaning absent. equals, hashCode and toString walk the
 * control words in order and visit every slot whose control byte is below 128.
 */
package unnamed;

public abstract class IntObjectMap {
    /**
     * Slot i's byte sits at bit (i & 7) * 8 of word i >> 3, lowest byte first; findIndex also
     * reads the word after the group it starts in.
     */
    public long[] controlBytes;
    public int[] keys;
    public Object[] values;
    /**
     * Every slot index is wrapped with this mask, so probing never leaves the arrays.
     */
    public int capacityMask;
    public int size;

    public final boolean containsKey(final int key) {
        int index = findIndex(key);
        return index >= 0;
    }

    // Probes the control bytes group by group; returns the slot of the key or -1.
    private int findIndex(final int key) {
        // Integer.hashCode(key) is the key itself; the multiply and the xor with the value shifted
        // left 16 spread its bits before they are split.
        final int hash = Integer.hashCode(key) * -862048943;
        final int _hash = hash ^ (hash << 16);
        // The tag is 0..127, so a byte that matches it always has its top bit clear, like the
        // bytes the iterators treat as occupied.
        final int h2 = _hash & 127;

        final int mask = capacityMask;
        // The start slot uses the hash bits above the tag, so the tag and the position come from
        // different bits.
        int index1 = (_hash >>> 7) & mask;
        // Copies the tag into all eight bytes so one xor compares eight slots.
        long base3 = (0x0101010101010101L * h2);
        int probeStep = 0;
        while (true) {
            long ctrl = controlBytes[index1 >> 3];
            int offset = (index1 & 7) << 3;
            // Builds eight consecutive bytes that begin at index1 even across a word boundary: for
            // index1 13, offset is 40, so g gets bytes 5..7 of word 1 and bytes 0..4 of word 2.
            // When offset is 0, Java would treat the shift by 64 as no shift and ctrl2 would be
            // the whole next word, so the mask on the next line is zero in that case and drops it.
            long ctrl2 = controlBytes[(index1 >> 3) + 1] << (64 - offset);
            long g = ((ctrl >>> offset) | ctrl2 & (-(long) offset >> 63));
            long xor3 = g ^ base3;
            // Standard zero-byte test: a byte of xor3 is zero where the control byte equals the
            // tag, and its top bit is set in matchBits. Borrows can flag extra bytes, which is
            // harmless because each candidate's key is compared below.
            long match1 = (xor3 - 0x0101010101010101L) & ~xor3;
            long matchBits = match1 & 0x8080808080808080L;
            while (matchBits != 0) {
                int indexInTz = Long.numberOfTrailingZeros(matchBits);
                matchBits &= matchBits - 1;
                // The set bit's position divided by 8 is the byte number within the group; adding
                // it to index1 and masking gives the slot.
                int index23 = ((indexInTz >> 3) + index1 & mask);
                int key2 = keys[index23];
                if (key2 == key) {
                    return index23;
                }
            }
            // Probing stops at a group with any byte whose top bit is set and whose bit 1 is
            // clear; without such a byte the search goes on to the next group.
            long isEmptyOrTombstone = g & (~g << 6) & 0x8080808080808080L;
            if (isEmptyOrTombstone != 0) {
                return -1;
            }
            // The step grows by 8 each round, so probes start at index1 + 8, then + 24, + 48, and
            // so on, wrapped by the mask.
            probeStep += 8;
            index1 = (index1 + probeStep) & mask;
        }
    }

    public final Object get(final int key) {
        int index = findIndex(key);
        return (index >= 0) ? values[index] : null;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof IntObjectMap)) {
            return false;
        }
        IntObjectMap that = (IntObjectMap) other;
        // With equal sizes, finding every entry of this map in the other is enough to prove
        // equality.
        if (that.size != size) {
            return false;
        }

        final int[] keys = this.keys;
        final Object[] values = this.values;

        boolean areEqual = true;

        long[] ctrl = controlBytes;
        int length = ctrl.length - 2;
        if (length >= 0) {
            for (int base = 0; ; base++) {
                long currentCtrl = ctrl[base];
                // Skips a word only when all eight bytes have the top bit set and bit 0 clear; any
                // other word is scanned byte by byte.
                if ((~currentCtrl << 7 & currentCtrl & 0x8080808080808080L) != 0x8080808080808080L) {
                    // The last group is one slot short.
                    int count = 8 - (~(base - length) >>> 31);
                    for (int bit = 0; bit < count; bit++) {
                        // A byte below 128 marks a slot with an entry; the shift at the end of the
                        // loop brings the next slot's byte down.
                        if ((currentCtrl & 0xff) < 128) {
                            int index = (base << 3) + bit;
                            int i = keys[index];
                            Object value = values[index];
                            // A null value matches only if the other map holds the key with null,
                            // so an absent key and a null value differ.
                            if (!((value == null) ? (that.get(i) == null) && that.containsKey(i) : (value
                                    .equals(that.get(i))))) {
                                areEqual = false;
                                break;
                            }
                        }
                        currentCtrl >>= 8;
                    }
                }

                if (!areEqual) {
                    return false;
                }
                if (base == length) {
                    break;
                }
            }
        }
        return areEqual;
    }

    @Override
    public final int hashCode() {
        final int[] keys = this.keys;
        final Object[] values = this.values;
        int result = 0;

        long[] ctrl = controlBytes;
        int length = ctrl.length - 2;
        if (length >= 0) {
            for (int base = 0; ; base++) {
                long currentCtrl = ctrl[base];
                if ((~currentCtrl << 7 & currentCtrl & 0x8080808080808080L) != 0x8080808080808080L) {
                    // count is 8 for every word before the last and 7 for the last: with base 3
                    // and length 5, ~(-2) is 1 and 1 >>> 31 is 0; with base 5, ~0 is -1 and -1 >>>
                    // 31 is 1.
                    int count = 8 - (~(base - length) >>> 31);
                    for (int bit = 0; bit < count; bit++) {
                        if ((currentCtrl & 0xff) < 128) {
                            int index = (base << 3) + bit;
                            int i = keys[index];
                            Object value = values[index];
                            // Each entry adds key ^ valueHash, and a sum ignores order, so maps
                            // that equals accepts get the same result whatever their slot layout.
                            result += (i) ^ (value == null ? 0 : value.hashCode());
                        }
                        currentCtrl >>= 8;
                    }
                }

                if (base == length) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        if (size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        int i = 0;

        final int[] keys = this.keys;
        final Object[] values = this.values;

        long[] ctrl = controlBytes;
        int length = ctrl.length - 2;
        if (length >= 0) {
            for (int base = 0; ; base++) {
                long currentCtrl = ctrl[base];
                if ((~currentCtrl << 7 & currentCtrl & 0x8080808080808080L) != 0x8080808080808080L) {
                    int count = 8 - (~(base - length) >>> 31);
                    for (int bit = 0; bit < count; bit++) {
                        if ((currentCtrl & 0xff) < 128) {
                            int index = (base << 3) + bit;
                            int key = keys[index];
                            Object rawValue = values[index];
                            // Printing "(this)" instead of appending the map itself keeps a map
                            // stored in its own values from recursing.
                            Object value = (rawValue == this) ? "(this)" : rawValue;
                            sb.append(key).append("=").append(value);
                            i++;
                            // The separator goes after each entry except the last, counted against
                            // size.
                            if (i < size) {
                                sb.append(", ");
                            }
                        }
                        currentCtrl >>= 8;
                    }
                }

                if (base == length) {
                    break;
                }
            }
        }
        return sb.append('}').toString();
    }
}
