/*
 * Immutable record of one transform sample: uptime, a position packed in a long, a scale factor, a
 * packed pan offset and an original event position. toString formats both packed vectors through
 * PackedVector and leaves out originalEventPosition.
 */
package unnamed;

public final class TransformHistoryEntry {
    public final long uptimeMillis;
    public final long position;
    public final float scaleFactor;
    public final long panOffset;
    public final long originalEventPosition;

    public TransformHistoryEntry(long uptimeMillis, long position, float scaleFactor, long panOffset, long originalEventPosition) {
        super();
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
        this.originalEventPosition = originalEventPosition;
    }

    @Override
    public final String toString() {
        String positionText = PackedVector.format(this.position);
        String panText = PackedVector.format(this.panOffset);
        return "HistoricalChange(uptimeMillis=" + this.uptimeMillis + ", position=" + positionText + ", scaleFactor=" + this.scaleFactor + ", panOffset=" + panText + ")";
    }
}
