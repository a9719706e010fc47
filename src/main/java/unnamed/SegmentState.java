/*
 * Walk state over a trie, with reset returning to the cursor node and a check for emoji
 * presentation.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class SegmentState {
    public byte state;
    public TrieNode cursor;
    public TrieNode current;
    public TrieNode previous;
    public int codePoint;
    public int position;

    public final void reset() {
        // previous and codePoint are left unchanged by reset.
        this.state = 1;
        this.current = this.cursor;
        this.position = 0;
    }

    public final boolean hasEmojiPresentation() {
        TrieNode node = this.current;
        MetadataItem table = node.data.getMetadataItem();
        byte field = 6;
        // An offset of 0 means field 6 is absent, so the check defaults to false; otherwise the
        // byte at table position plus offset decides.
        int fieldOffset = table.offset(field);
        boolean present = false;
        if (fieldOffset != 0) {
            ByteBuffer buffer = (ByteBuffer) table.buffer;
            int base = table.position;
            if (buffer.get(fieldOffset + base) != 0) {
                present = true;
            }
        }

        // 65039 is U+FE0F, the emoji presentation variation selector
        return present || this.codePoint == 65039;
    }
}
