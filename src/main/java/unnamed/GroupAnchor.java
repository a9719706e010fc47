/*
 * Wraps a single mutable int, so every holder of the anchor sees updates made to location.
 */
package unnamed;

/**
 * A position of a group in a slot table that stays valid while groups are inserted before it: a
 * group after the group gap keeps a negative location, counted from the end of the table.
 */
public final class GroupAnchor {
    public int location;

    public GroupAnchor(int location) {
        this.location = location;
    }
}
