/*
 * Throws IllegalStateException when a mapped offset falls outside its text; the incoming offset
 * appears only in the message.
 */
package unnamed;

/**
 * Checks that an offset mapping keeps each offset inside the text it maps into.
 */
public final class OffsetValidation {
    private OffsetValidation() {
    }

    /**
     * Both ends of the range are allowed, so a length of 5 accepts 0 through 5, where 5 is the
     * position after the last character.
     */
    public static void validateStart(int transformed, int transformedLength, int offset) {
        if (transformed < 0 || transformed > transformedLength) {
            throw new IllegalStateException("OffsetMapping.originalToTransformed returned invalid mapping: " + offset + " -> " + transformed + " is not in range of transformed text [0, " + transformedLength + "]");
        }
    }

    /**
     * Uses the same inclusive bounds, checked against the original text's length.
     */
    public static void validateEnd(int original, int originalLength, int offset) {
        if (original < 0 || original > originalLength) {
            throw new IllegalStateException("OffsetMapping.transformedToOriginal returned invalid mapping: " + offset + " -> " + original + " is not in range of original text [0, " + originalLength + "]");
        }
    }
}
