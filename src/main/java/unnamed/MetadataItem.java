/*
 * Reads field offsets of one flat-buffer table through its vtable.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * A table of the emoji metadata font's flat buffer: the table's position and its vtable, which
 * gives each field's offset (0 when the field is absent).
 */
public final class MetadataItem {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    public int offset(int vtableOffset) {
        // Fields past the vtable are absent: with vtableSize 6, offset 8 gives 0 without touching
        // the buffer.
        if (vtableOffset < this.vtableSize) {
            return this.buffer.getShort(this.vtableStart + vtableOffset);
        }
        return 0;
    }
}
