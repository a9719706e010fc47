/*
 * Immutable pair of a long timestamp and a boolean, both set at construction.
 */
package unnamed;

public final class TimestampedFlag extends TimedBase {
    public final long timestamp;
    public final boolean valid;

    public TimestampedFlag(long j, boolean z) {
        this.timestamp = j;
        this.valid = z;
    }
}
