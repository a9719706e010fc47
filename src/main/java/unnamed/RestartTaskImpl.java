package unnamed;

/**
 * The vector form of an infinitely repeating animation: source runs over and over, each iteration
 * startTimeMs nanoseconds long (duration plus delay), offset by noiseAmplitudeMs nanoseconds.
 */
public final class RestartTaskImpl implements EnabledSource {
    public DurationSource source;
    public long startTimeMs;
    public long noiseAmplitudeMs;

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public long getDurationMicros(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity) {
        return Long.MAX_VALUE;
    }
}
