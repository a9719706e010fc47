/*
 * Wraps one TimerState in a final field that only the constructor sets.
 */
package unnamed;

/**
 * Runs each dimension of an animation vector on the same one-dimensional timed animation.
 */
public final class TimerHolder {
    public final TimerState timer;

    public TimerHolder(TimerState timer) {
        this.timer = timer;
    }
}
