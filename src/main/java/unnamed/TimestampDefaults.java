/*
 * Two constants: a marker of zero and a packed default value.
 */
package unnamed;

public final class TimestampDefaults {
    public static final int marker = 0;

    // Centre of the bounds, both halves packed as in PackedVector.
    public static final long initial = PackedVector.pack(0.5f, 0.5f);
}
