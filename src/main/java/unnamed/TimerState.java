/*
 * Mutable fields for a delay in milliseconds and in nanoseconds, a start time in nanoseconds and a
 * time origin; nothing here checks them.
 */
package unnamed;

/**
 * A one-dimensional timed animation: its duration and delay in milliseconds and nanoseconds, and
 * its easing.
 */
public final class TimerState {
    public int delayMillis;
    public TimeOrigin origin;
    public long delayNanos;
    public long startNanos;
}
