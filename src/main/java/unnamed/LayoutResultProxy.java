package unnamed;

/**
 * A text field's layout with where the inner text sits in its decoration box.
 */
public final class LayoutResultProxy {
    public TextLayout value;
    public long innerTextOffset;

    /**
     * A position in decoration box coordinates in the inner text's coordinates.
     */
    public long toLayoutOffset(long position) {
        return PackedVector.offsetBy(position, innerTextOffset);
    }
}
