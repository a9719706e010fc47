/*
 * Two mutable longs that gesture code reads and writes directly.
 */
package unnamed;

/**
 * The pointer a gesture follows: its id (handle, -1 when none) and its last position (packed).
 */
public final class SwitchTarget {
    public long handle;
    public long value;
}
