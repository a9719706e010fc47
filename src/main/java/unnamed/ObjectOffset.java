/*
 * Pairs an object identity with an integer offset; both fields are final.
 */
package unnamed;

public final class ObjectOffset {
    public final ObjectId id;
    public final int offset;

    public ObjectOffset(ObjectId id, int offset) {
        this.id = id;
        this.offset = offset;
    }
}
