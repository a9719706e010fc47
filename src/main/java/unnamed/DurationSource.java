/*
 * Adds delay to duration in milliseconds and converts to nanoseconds, e.g. 300 + 100 ms gives
 * 400,000,000; the three vectors are ignored.
 */
package unnamed;

public interface DurationSource extends DefaultEnabledSource {
    @Override
    default long getDurationNanos(AnimationVector first, AnimationVector second, AnimationVector third) {
        int delayMillis = getDelayMillis();
        return (getDurationMillis() + delayMillis) * 1000000L;
    }

    int getDelayMillis();

    int getDurationMillis();
}
