package unnamed;

/**
 * Composer flag helpers.
 */
public final class OffsetPacker {
    private static final int CHANGED_LOW_BITS = 306783378;
    private static final int CHANGED_HIGH_BITS = CHANGED_LOW_BITS << 1;
    private static final int CHANGED_MASK = ~(CHANGED_LOW_BITS | CHANGED_HIGH_BITS);

    private OffsetPacker() {
    }

    /**
     * The changed flags a restart block passes on: each argument's "same" or "different" state
     * (01 or 10) becomes "static" (11) when both were set, and is kept otherwise.
     */
    public static int updateChangedFlags(int flags) {
        int low = flags & CHANGED_LOW_BITS;
        int high = flags & CHANGED_HIGH_BITS;
        return (flags & CHANGED_MASK) | (low | (high >> 1)) | ((low << 1) & high);
    }

    /**
     * A text range packed in a long: start in the high 32 bits, end in the low 32.
     */
    public static long pack(int start, int end) {
        return ((long) start << 32) | (end & 0xffffffffL);
    }

    /**
     * After the emitted node's properties are set: the node must not be a deactivated one kept for
     * reuse, since changes applied to it would be lost.
     */
    public static void applyKeyHash(Scope composer) {
        composer.apply(kotlin.Unit.INSTANCE, (node, value) -> {
            if (((LayoutNode) node).deactivated) {
                throw new IllegalStateException("Apply is called on deactivated node " + node);
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
