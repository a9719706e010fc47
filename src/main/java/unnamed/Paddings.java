/*
 * Static helpers that append a PaddingElement to a modifier chain through then. The element's four
 * sides come from separate values, from a ContentPadding, or from a horizontal and vertical pair.
 */
package unnamed;

public final class Paddings {

    /**
     * Padding of start, top and end dp (bottom 0); each set bit of defaults (1 start, 2 top, 4 end,
     * 8 bottom) makes that side 0.
     */
    public static ChainableModifier paddingWithMask(ChainableModifier modifier, float start, float top, float end, int defaults) {
        // Example: defaults 5 (bits 1 and 4) with start 8, top 4 and end 8 gives PaddingElement(0,
        // 4, 0, 0). Bit 8 changes nothing here because bottom is always 0.
        return modifier.then(new PaddingElement((defaults & 1) != 0 ? 0.0f : start, (defaults & 2) != 0 ? 0.0f : top,
                (defaults & 4) != 0 ? 0.0f : end, 0.0f));
    }

    /** Padding of the given values on each side. */
    public static ChainableModifier padding(ChainableModifier modifier, ContentPadding padding) {
        return modifier.then(new PaddingElement(padding.startPadding, padding.topPadding, padding.endPadding, padding.bottomPadding));
    }

    /** Padding of horizontal dp at start and end, vertical dp at top and bottom. */
    public static ChainableModifier padding(ChainableModifier modifier, float horizontal, float vertical) {
        return modifier.then(new PaddingElement(horizontal, vertical, horizontal, vertical));
    }
}
