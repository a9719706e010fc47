/*
 * Holds a delay in milliseconds and a time origin, and builds a ClockConfiguration from them that
 * wraps a fresh TimerState in a TimerHolder. create ignores its scope and returns a new
 * configuration from build on each call. equals and hashCode compare by delay and origin, so two
 * configs with the same values are interchangeable as keys.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ClockConfig implements SourceProvider {
    public final int delayMillis;
    public final TimeOrigin origin;

    public ClockConfig(int delayMillis, TimeOrigin origin) {
        this.delayMillis = delayMillis;
        this.origin = origin;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClockConfig) && ((ClockConfig) obj).delayMillis == this.delayMillis && ObjectUtils.areEqual(((ClockConfig) obj).origin, this.origin);
    }

    /**
     * The fences make each object's field writes visible before its reference is stored or
     * returned, so a reader on another thread does not see a half-filled timer or configuration.
     */
    public final ClockConfiguration build() {
        ClockConfiguration configuration = new ClockConfiguration();
        int delayMillis = this.delayMillis;
        configuration.delayMillis = delayMillis;
        TimerState timer = new TimerState();
        timer.delayMillis = delayMillis;
        timer.origin = this.origin;
        // The long literal keeps the multiplication in long arithmetic, so 5000 ms gives
        // 5,000,000,000 ns instead of overflowing int.
        timer.delayNanos = delayMillis * 1000000L;
        timer.startNanos = 0L;
        VarHandle.storeStoreFence();
        configuration.timer = new TimerHolder(timer);
        VarHandle.storeStoreFence();
        return configuration;
    }

    @Override
    public final int hashCode() {
        // Calls origin.hashCode directly, so origin must be non-null here; delay 2 gives
        // (origin.hashCode() + 62) * 31.
        return (this.origin.hashCode() + (this.delayMillis * 31)) * 31;
    }

    @Override
    public final DurationSource create(TwoWayConverter scope) {
        return build();
    }
}
