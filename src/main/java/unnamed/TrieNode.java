/*
 * Children start in a SparseArray of capacity 1, and data stays null where no emoji ends.
 */
package unnamed;

import android.util.SparseArray;

/**
 * A node of the emoji trie: children by codepoint, and the emoji that ends here (null when none).
 */
public final class TrieNode {
    public final SparseArray children = new SparseArray(1);
    public EmojiMetadata data;
}
