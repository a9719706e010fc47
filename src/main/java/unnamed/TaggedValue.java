/*
 * An immutable holder of one byte kind, with no other data.
 */
package unnamed;

/** A value marked with a kind tag. */
public final class TaggedValue {
    public final byte kind;

    public TaggedValue(byte kind) {
        this.kind = kind;
    }
}
