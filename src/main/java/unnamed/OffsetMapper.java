package unnamed;

/**
 * Maps offsets between a text and its transformed (displayed) form.
 */
public interface OffsetMapper {
    /** An offset in the original text to the transformed text. */
    int map(int offset);

    /** An offset in the transformed text back to the original text. */
    int toOriginal(int offset);
}
