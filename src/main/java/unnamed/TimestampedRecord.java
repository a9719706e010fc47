/*
 * Plain holder pairing an IndirectPointerInputChange with a long timestamp.
 */
package unnamed;

public final class TimestampedRecord {
    public IndirectPointerInputChange config;
    public long timestamp;
}
