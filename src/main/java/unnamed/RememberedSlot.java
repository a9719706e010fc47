/*
 * A slot holder that returns its fixed value; after can change, so the predecessor index may move
 * while the value stays.
 */
package unnamed;

/**
 * A remembered value kept in a slot together with the index of the slot it follows (-1 for none).
 */
public final class RememberedSlot implements SlotHolder {
    public final Object value;
    public int after;

    public RememberedSlot(Object value, int after) {
        this.value = value;
        this.after = after;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
