/*
 * Implementations gather state across handleEmoji calls and hand it back through getResult once
 * the walk ends.
 */
package unnamed;

/**
 * Told of each emoji sequence found while text is walked through the emoji trie; returning false
 * stops the walk. getResult gives what the walk produced.
 */
public interface SegmentCallback {
    boolean handleEmoji(CharSequence text, int start, int end, EmojiMetadata metadata);

    Object getResult();
}
