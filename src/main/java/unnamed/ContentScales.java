/*
 * Constant holder for scaling strategies.
 */
package unnamed;

/** How an image is scaled into the space it gets. */
public final class ContentScales {
    private ContentScales() {
    }

    /** Fit: the largest uniform scale that keeps the whole source inside the destination. */
    public static final Scaling DEFAULT = (srcSize, dstSize) -> {
        // Sizes carry width in the upper 32 bits and height in the lower, as float bits. For
        // example, a 200x100 source into a 100x100 space gives min(0.5, 1.0) = 0.5 on both axes.
        float scale = Math.min(Float.intBitsToFloat((int) (dstSize >> 32)) / Float.intBitsToFloat((int) (srcSize >> 32)),
                Float.intBitsToFloat((int) dstSize) / Float.intBitsToFloat((int) srcSize));
        return ((long) Float.floatToRawIntBits(scale) << 32) | (Float.floatToRawIntBits(scale) & 0xFFFFFFFFL);
    };
}
