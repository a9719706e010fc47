/*
 * Keeps the emoji metadata fields for readers to fill and use, and apart from them a byte array
 * guarded by lock: storeBytes replaces it with a copy, loadCredential hands out a copy, reset
 * zeroes it and drops it.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Arrays;

/**
 * The emoji metadata of the emoji font: its list table, the trie of emoji sequences built from
 * it, the font's typeface and the two chars that draw each glyph. As a PIN store, data holds a remembered PIN that reset() wipes.
 */
public final class MetadataRepo {
    public MetadataItem metadataList;
    public TrieNode rootNode;
    public Typeface typeface;
    public char[] glyphChars;

    /**
     * Every access to data in this class happens while this is held.
     */
    public final Object lock = new Object();
    public byte[] data;

    public void reset() {
        synchronized (lock) {
            if (data != null) {
                // Zeroed before the reference is dropped, so the old bytes do not stay in the
                // array.
                Arrays.fill(data, (byte) 0);
                data = null;
            }
        }
    }

    /** Keeps a copy of bytes as the remembered PIN, wiping the one before. */
    public void storeBytes(byte[] bytes) {
        synchronized (lock) {
            if (data != null) {
                Arrays.fill(data, (byte) 0);
            }
            // A copy, so later changes to the caller's array do not reach data; a null bytes
            // throws here.
            data = Arrays.copyOf(bytes, bytes.length);
        }
    }

    /** The remembered PIN as a credential of its own copy, or null when none is remembered. */
    public CredentialHandle loadCredential() {
        synchronized (lock) {
            // Each call makes a fresh copy, so a later reset does not change a handle already
            // given out.
            return data == null ? null : new CredentialHandle(Arrays.copyOf(data, data.length));
        }
    }
}
