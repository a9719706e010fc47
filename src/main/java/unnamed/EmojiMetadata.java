/*
 * Reads one emoji entry out of a byte buffer of offset-addressed tables. getMetadataItem finds
 * entry itemIndex in the repo's list and points a per-thread reusable item at it, and the
 * code-point and id readers then look up fields through that item's offsets.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    /**
     * Each getMetadataItem call repositions this thread's shared item, so an item returned earlier
     * now points at the newest entry.
     */
    public static final ThreadLocal threadLocalItem = new ThreadLocal();
    public MetadataRepo repo;
    public int itemIndex;

    // Low two bits cache the glyph check result, bit 2 is kept as is
    public volatile int flags;

    public final int getCodepointAt(int i) {
        MetadataItem metadataItem = getMetadataItem();
        // The field holds a relative offset to a vector: a length int followed by 4-byte entries,
        // so entry i is at start + 4 + 4i. An absent field gives 0.
        int a = metadataItem.offset(16);
        if (a != 0) {
            int position = a + metadataItem.position;
            return ((ByteBuffer) metadataItem.buffer).getInt(((ByteBuffer) metadataItem.buffer).getInt(position) + position + 4 + (i * 4));
        }
        return 0;
    }

    public final MetadataItem getMetadataItem() {
        ThreadLocal threadLocal = threadLocalItem;
        MetadataItem metadataItem = (MetadataItem) threadLocal.get();
        if (metadataItem == null) {
            metadataItem = new MetadataItem();
            threadLocal.set(metadataItem);
        }
        MetadataItem metadataListTable = repo.metadataList;
        int i = this.itemIndex;
        int a = metadataListTable.offset(6);
        if (a != 0) {
            int i2 = a + metadataListTable.position;
            // Slot i of the list vector holds an offset relative to itself, which gives the entry
            // table's position.
            int i3 = (i * 4) + ((ByteBuffer) metadataListTable.buffer).getInt(i2) + i2 + 4;
            int i4 = ((ByteBuffer) metadataListTable.buffer).getInt(i3) + i3;
            ByteBuffer byteBuffer = (ByteBuffer) metadataListTable.buffer;
            metadataItem.buffer = byteBuffer;
            if (byteBuffer != null) {
                metadataItem.position = i4;
                // The int at the table start is subtracted to find its vtable, whose first short
                // is the vtable size.
                i4 -= byteBuffer.getInt(i4);
                metadataItem.vtableStart = i4;
                metadataItem.vtableSize = ((ByteBuffer) metadataItem.buffer).getShort(i4);
            } else {
                metadataItem.position = 0;
                metadataItem.vtableStart = 0;
                metadataItem.vtableSize = 0;
            }
        }
        return metadataItem;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        MetadataItem metadataItem = getMetadataItem();
        int a = metadataItem.offset(4);
        // The id field, printed in hex, or 0 when absent.
        sb.append(Integer.toHexString(a != 0 ? ((ByteBuffer) metadataItem.buffer).getInt(a + metadataItem.position) : 0));
        sb.append(", codepoints:");
        MetadataItem metadataItem2 = getMetadataItem();
        int a2 = metadataItem2.offset(16);
        if (a2 != 0) {
            int i = a2 + metadataItem2.position;
            int i2 = ((ByteBuffer) metadataItem2.buffer).getInt(i) + i;
            a2 = ((ByteBuffer) metadataItem2.buffer).getInt(i2);
        } else {
            a2 = 0;
        }
        for (int i4 = 0; i4 < a2; i4++) {
            sb.append(Integer.toHexString(getCodepointAt(i4)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
