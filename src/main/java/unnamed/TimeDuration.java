package unnamed;

/**
 * Duration helpers; values are stored shifted left one bit, so the low bit picks the unit.
 */
public abstract class TimeDuration implements Comparable {

    public static final SharedCompanion Companion;

    static {
        Companion = new SharedCompanion((byte) 5);
    }

    public static final long INFINITE = ComposeUtils.encodeRawDuration(4611686018427387903L);

    public static final long NEG_INFINITE = ComposeUtils.encodeRawDuration(-4611686018427387903L);

    // Adds a millisecond value and a nanosecond value; the sum stays in nanoseconds
    // while it fits that range and falls back to milliseconds otherwise.
    public static final long addMillisAndNanos(long millis, long nanos) {
        // Example: millis 5 and nanos 2,500,000 give sum 7 and remainder 500,000, so 7,000,500,000
        // ns before the shift.
        long wholeMillis = nanos / 1000000L;
        long sum = ComposeUtils.addDurationSaturated(millis, wholeMillis);
        // This range keeps sum times one million, then shifted, inside a long.
        if (-4611686018426L <= sum && sum < 4611686018427L) {
            return sum * 1000000L + (nanos - wholeMillis * 1000000L) << 1;
        }
        return ComposeUtils.encodeRawDuration(sum);
    }
}
