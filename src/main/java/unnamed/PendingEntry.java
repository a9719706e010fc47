/*
 * Mutable record pairing a fixed owner scope with a changeable count and payload.
 */
package unnamed;

public final class PendingEntry {

    public final RecomposeScope owner;
    public int count;
    public Object payload;

    public PendingEntry(RecomposeScope entryOwner, int i, Object obj) {
        this.owner = entryOwner;
        this.count = i;
        this.payload = obj;
    }

}
