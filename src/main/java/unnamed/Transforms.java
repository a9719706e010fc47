/*
 * Holds one no-op text transform; the private constructor keeps this holder from being
 * instantiated.
 */
package unnamed;

public final class Transforms {
    /** Shows the text as it is. */
    public static final TextTransform none = text -> {
        TransformedText result = new TransformedText();
        result.text = text;
        // Offsets map one-to-one in both directions, e.g. offset 5 stays 5.
        result.offsetMapping = new OffsetMapper() {
            public int map(int offset) {
                return offset;
            }

            public int toOriginal(int offset) {
                return offset;
            }
        };
        return result;
    };

    private Transforms() {
    }
}
