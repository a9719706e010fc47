/*
 * Enum constants only; the buffer code decides how each one is carried out.
 */
package unnamed;

/**
 * What a full buffer does with a new value: suspend the sender, or drop the oldest or the newest.
 */
public enum OverflowPolicy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
