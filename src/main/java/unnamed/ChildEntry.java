/*
 * Plain mutable record with public fields that links a child's state back to the list that owns
 * it.
 */
package unnamed;

/** One entry of a child list: its state, whether it is shown, and whether it is attached. */
public final class ChildEntry {
    public ChildState state;
    public boolean visible;
    public ChildList owner;
    public boolean attached;
}
