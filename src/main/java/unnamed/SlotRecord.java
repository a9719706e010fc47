/*
 * A mutable record that groups a slot, an anchor, a key, a node stack and a dirty flag.
 */
package unnamed;

public final class SlotRecord {

    public InputConnectionFactory slot;

    public InterruptTask anchor;

    public Object key;

    public NodeStack list;

    public boolean dirty;
}
