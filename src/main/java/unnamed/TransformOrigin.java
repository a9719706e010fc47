/*
 * Non-instantiable constants; marker holds CENTER's upper 32 bits, taken with an unsigned shift
 * and narrowed to int.
 */
package unnamed;

/** Pivot of a layer's scale and rotation, as fractions of its size packed like an offset. */
public final class TransformOrigin {
    public static final long CENTER = PackedVector.pack(0.5f, 0.5f);
    public static final int marker = (int) (CENTER >>> 32);

    private TransformOrigin() {
    }
}
