/*
 * Walks DER-encoded bytes. parseHeader checks one element's identifier and length against the
 * window, moves position past the element and returns a DerTag of offsets into the same array.
 * slice opens a nested reader over an element's content, and the extract methods copy bytes out.
 * The static checks decode INTEGER and OBJECT IDENTIFIER contents from such copies and zero the
 * copies afterwards.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Arrays;

/**
 * Reads DER elements one after another from a window [position, end) of a byte array.
 */
public final class DerReader {
    public final byte[] bytes;
    public int position;
    public final int end;

    public DerReader(int position, int end, byte[] bytes) {
        this.bytes = bytes;
        this.position = position;
        this.end = end;
    }

    public boolean isComplete() {
        return this.position == this.end;
    }

    // Reads one element header at the current position and advances past the element; null when
    // the bytes there do not hold a whole DER element.
    public DerTag parseHeader() {
        byte[] bytes = this.bytes;
        int end = this.end;
        int position = this.position;
        // At least the identifier byte and one length byte are needed; on every null return
        // position stays unchanged.
        if (end - position < 2) return null;
        // multi-byte tag numbers are not accepted
        if ((bytes[position] & 0x1F) == 0x1F) return null;
        int tag = bytes[position] & 0xFF;
        int length = bytes[position + 1] & 0xFF;
        int start = position + 2;
        // In the long form the low seven bits count the length bytes, and only 1 to 4 are allowed,
        // so the indefinite form 0x80 is refused. Example: 0x82 0x01 0x00 gives 256.
        if ((length & 0x80) != 0) {
            int lengthSize = length & 0x7F;
            if (lengthSize < 1 || lengthSize >= 5) return null;
            if (end - start < lengthSize) return null;
            // a leading zero length byte is not minimal
            if (bytes[start] == 0) return null;
            long value = 0;
            for (int index = 0; index < lengthSize; index++) {
                value = (value << 8) | (bytes[start] & 0xFF);
                start++;
            }
            // the long form is only allowed for lengths above 127
            if (value <= 127 || value > Integer.MAX_VALUE) return null;
            length = (int) value;
        }
        // The content must lie wholly inside the window.
        if (length > end - start) return null;
        DerTag header = new DerTag();
        header.tag = tag;
        header.offset = position;
        header.start = start;
        header.end = start + length;
        // Keeps the stores to the header's fields from being reordered after the position update.
        VarHandle.storeStoreFence();
        this.position = start + length;
        return header;
    }

    // A reader over the content of the element.
    public DerReader slice(DerTag tag) {
        return new DerReader(tag.start, tag.end, this.bytes);
    }

    // A copy of the element's content.
    public byte[] extractContent(DerTag tag) {
        return Arrays.copyOfRange(this.bytes, tag.start, tag.end);
    }

    // A copy of the whole element, header included.
    public byte[] extractElement(DerTag tag) {
        return Arrays.copyOfRange(this.bytes, tag.offset, tag.end);
    }

    /** Minimal DER encoding of a non-negative INTEGER. */
    public static boolean isMinimalNonNegative(byte[] content) {
        if (content.length != 0) {
            int first = content[0];
            // The sign bit must be clear, and a leading zero may only come before a byte whose top
            // bit is set. Example: {0x00,0x80} (128) passes, while {0x00,0x7F}, {0x80} and an
            // empty array fail.
            return (first & 0x80) == 0 && (content.length == 1 || first != 0 || (content[1] & 0x80) != 0);
        }
        return false;
    }

    // The value of a minimal non-negative INTEGER content, or null if it is not one or does not
    // fit in a long. The input is wiped either way.
    public static Long decodeUnsignedLong(byte[] content) {
        try {
            if (!isMinimalNonNegative(content)) {
                return null;
            }
            long value = 0L;
            for (byte digit : content) {
                long used = digit & 0xFF;
                // The test comes before the multiply, so value * 256 + used never overflows; a
                // value that needs all 64 bits unsigned returns null.
                if (value > (Long.MAX_VALUE - used) / 256L) {
                    return null;
                }
                value = value * 256L + used;
            }
            return value;
        } finally {
            Arrays.fill(content, (byte) 0);
        }
    }

    public static Long readLongInteger(DerReader reader, DerTag tag) {
        // Universal tag 2 is INTEGER, and decodeUnsignedLong wipes the content copy made here.
        if (tag.tag != 2) {
            return null;
        }
        return decodeUnsignedLong(reader.extractContent(tag));
    }

    public static boolean isPositiveIntegerValue(DerReader reader, DerTag tag) {
        if (tag.tag != 2) {
            return false;
        }
        byte[] content = reader.extractContent(tag);
        try {
            return isMinimalNonNegative(content);
        } finally {
            Arrays.fill(content, (byte) 0);
        }
    }

    public static boolean isValidObjectIdentifier(DerReader reader, DerTag tag) {
        // Universal tag 6 is OBJECT IDENTIFIER.
        if (tag.tag != 6) {
            return false;
        }
        byte[] content = reader.extractContent(tag);
        try {
            if (content.length == 0) {
                return false;
            }
            boolean atStart = true;
            for (byte b : content) {
                // a sub-identifier must not start with the padding byte 0x80
                if (atStart && (b & 0xFF) == 0x80) {
                    return false;
                }
                // Sub-identifiers are base 128, and a byte with its top bit clear ends one.
                // Example: 0x2A 0x86 0x48 passes, while content ending in 0x86 fails.
                atStart = (b & 0x80) == 0;
            }
            // the last sub-identifier must be complete
            return atStart;
        } finally {
            Arrays.fill(content, (byte) 0);
        }
    }
}
