/*
 * A mutable pair of a long id and an active flag.
 */
package unnamed;

/**
 * One pointer in an input event: its id and whether it hovers.
 */
public final class TrackedEntry {
    public long id;
    public boolean active;
}
