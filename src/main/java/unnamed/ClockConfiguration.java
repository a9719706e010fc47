/*
 * Timing source whose delay is always zero and whose duration comes from delayMillis.
 */
package unnamed;

/**
 * The vector form of a timed animation: delayMillis is its duration, with no delay before it.
 */
public final class ClockConfiguration implements DurationSource {
    public int delayMillis;
    public TimerHolder timer;

    @Override
    public int getDelayMillis() {
        return 0;
    }

    @Override
    public int getDurationMillis() {
        // The field named delayMillis is reported as the duration: 300 gives a 300 ms animation
        // with no wait before it.
        return this.delayMillis;
    }
}
