package unnamed;

/**
 * Arrangement helpers: each fills outPositions with the start of every child, in order, or in
 * reverse order of the children when reverse is set.
 */
public final class ComposeUtils {
    private static int sum(int[] sizes) {
        int total = 0;
        for (int size : sizes) {
            total += size;
        }
        return total;
    }

    /** Packs the children at the start. */
    public static void layoutStartPositions(int[] sizes, int[] outPositions, boolean reverse) {
        int current = 0;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = current;
            current += sizes[index];
        }
    }

    /** Packs the children at the end of totalSize. */
    public static void layoutEndPositions(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        int current = totalSize - sum(sizes);
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = current;
            current += sizes[index];
        }
    }

    /** Centres the packed children in totalSize. */
    public static void distributeCentered(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        float current = (totalSize - sum(sizes)) / 2.0f;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = Math.round(current);
            current += sizes[index];
        }
    }

    /**
     * Spreads the free space evenly between the children, none before the first or after the
     * last; a single child sits at the start (at the end when reversed).
     */
    public static void layoutSpaceBetween(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        if (sizes.length == 0) {
            return;
        }
        float gap = (float) (totalSize - sum(sizes)) / Math.max(sizes.length - 1, 1);
        float current = reverse && sizes.length == 1 ? gap : 0.0f;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = Math.round(current);
            current += sizes[index] + gap;
        }
    }
}
