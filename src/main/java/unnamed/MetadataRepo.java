package unnamed;

import android.graphics.Typeface;

/**
 * The emoji metadata of the emoji font: its list table, the trie of emoji sequences built from
 * it, the font's typeface and the two chars that draw each glyph.
 */
public final class MetadataRepo {
    public MetadataItem metadataList;
    public TrieNode rootNode;
    public Typeface typeface;
    public char[] glyphChars;
}
