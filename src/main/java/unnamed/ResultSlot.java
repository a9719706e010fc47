/*
 * The kind is fixed when the slot is built; value is mutable and null until set.
 */
package unnamed;

/** Holds one value, published to readers of the group it belongs to. */
public final class ResultSlot {
    public final byte kind;
    public Object value;

    public ResultSlot(byte kind) {
        this.kind = kind;
    }
}
