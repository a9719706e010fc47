/*
 * Holds an owner, its result slot, a lock object and recorded entries.
 */
package unnamed;

/** A node owner's result slot with the entries recorded against it, guarded by lock. */
public final class SlotGroup {
    public NodeOwner owner;
    public ResultSlot slot;
    public Object lock;
    public NodeList entries;
}
