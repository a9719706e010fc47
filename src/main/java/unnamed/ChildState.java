/*
 * Immutable pair of the owning child list and the registration key, both fixed at construction.
 */
package unnamed;

/** The state of one child of a child list, with the key it was registered under. */
public final class ChildState {
    public final ChildList owner;
    public final Object key;

    public ChildState(ChildList owner, Object key) {
        this.owner = owner;
        this.key = key;
    }
}
