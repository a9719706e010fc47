/*
 * Describes an endless repetition through three public fields set by whoever builds it.
 */
package unnamed;

/**
 * The vector form of an infinitely repeating animation: source runs over and over, each iteration
 * iterationNanos nanoseconds long (duration plus delay), offset by offsetNanos nanoseconds.
 */
public final class RestartTaskImpl implements EnabledSource {
    public DurationSource source;
    public long iterationNanos;
    public long offsetNanos;

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long getDurationNanos(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        // Ignores all three vectors and reports Long.MAX_VALUE, since an endless repetition has no
        // end; isEnabled likewise always answers true.
        return Long.MAX_VALUE;
    }
}
