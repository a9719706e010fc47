package unnamed;

/**
 * Common base of the timed drag events (FlingInfo, TimestampedFlag).
 */
public abstract class TimedBase {
}
