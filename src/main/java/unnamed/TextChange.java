/*
 * Immutable record of one text edit: replaced and inserted text, start index, packed start and end
 * positions, time and whether the user made it. The constructor fills defaults from mask and
 * classifies the edit as Insert, Delete or Replace.
 */
package unnamed;

public final class TextChange {
    public final long endPosition;

    public final String postText;

    public final String preText;

    public final ChangeType changeType;

    public final int startIndex;
    public final long startPosition;
    public final long timestamp;
    public final boolean byUser;

    /**
     * Non-deletions, or an end position that is not collapsed, give NotByUser. If start is also
     * collapsed, a higher start offset gives Start, otherwise End; e.g. offsets 5 and 3 give
     * Start. Otherwise equal offsets that also equal startIndex give Inner.
     */
    public final DeletionKind classifyDeletion() {
        if (changeType != ChangeType.Delete) {
            return DeletionKind.NotByUser;
        }
        long end = this.endPosition;
        if (!OffsetConstants.isCollapsed(end)) {
            return DeletionKind.NotByUser;
        }

        long start = this.startPosition;
        if (OffsetConstants.isCollapsed(start)) {
            if (((int) (start >> 32)) > ((int) (end >> 32))) {
                return DeletionKind.Start;
            }
            return DeletionKind.End;
        }
        int startOffset = (int) (start >> 32);

        if (startOffset != ((int) (end >> 32)) || startOffset != this.startIndex) {
            return DeletionKind.NotByUser;
        }
        return DeletionKind.Inner;
    }

    public TextChange(int startIndex, String preText, String postText, long startPosition, long endPosition, long timestamp, boolean byUser, int mask) {
        // Bit 32 of mask replaces timestamp with the current time; bit 64 forces byUser to true.
        timestamp = (mask & 32) != 0 ? System.currentTimeMillis() : timestamp;
        byUser = (mask & 64) != 0 || byUser;
        this.startIndex = startIndex;
        this.preText = preText;
        this.postText = postText;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.timestamp = timestamp;
        this.byUser = byUser;
        if (preText.length() == 0 && postText.length() == 0) {
            ErrorReporter.illegalArgument("Either pre or post text must not be empty");
            throw null;
        }
        // Both-empty was rejected above, so two non-empty texts mean Replace.
        changeType = (preText.length() == 0 && postText.length() > 0) ? ChangeType.Insert : preText.length() > 0 && postText.length() == 0 ? ChangeType.Delete : ChangeType.Replace;
    }
}
