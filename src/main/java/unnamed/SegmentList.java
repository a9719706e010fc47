/*
 * Keeps points, each with a weight and a kind, in three parallel arrays of capacity 32, of which
 * the first size slots are in use. Entry i is points[i], weights[i] and kinds[i]. removePoint
 * deletes the first entry whose point matches and keeps the three arrays aligned.
 */
package unnamed;

public final class SegmentList {

    public SegmentKey[] points;
    public float[] weights;
    public byte[] kinds;

    public final IntSet startBounds;
    public final IntSet endBounds;

    public int size;

    public final void removePoint(SegmentKey element) {
        int index = ByteArrays.indexOf(points, element);
        int i = index + 1;

        // A point that is not found gives index -1 and leaves the list unchanged.
        if (index >= 0) {
            // shift the following entries of all three arrays one slot down
            SegmentKey[] items = points;

            ByteArrays.copyInto(items, items, index, i, size);

            // Example: with size 4, removing index 1 moves entries 2 and 3 to slots 1 and 2,
            // clears points[3] so the list drops that reference, and leaves size at 3.
            points[size - 1] = null;
            System.arraycopy(weights, i, weights, index, size - i);

            System.arraycopy(kinds, i, kinds, index, size - i);
            size--;
        }
    }

    public SegmentList() {
        points = new SegmentKey[32];
        weights = new float[32];
        kinds = new byte[32];
        int version = VersionHolder.current;
        startBounds = new IntSet();
        endBounds = new IntSet();
    }
}
