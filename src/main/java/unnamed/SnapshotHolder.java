/*
 * Holds a ListUtils target and an active flag for a composer.
 */
package unnamed;

/**
 * What a composer records its changes into, and whether it is recording at the root.
 */
public final class SnapshotHolder {
    public ListUtils current;
    public boolean active;
}
