/*
 * Wraps an object array; EMPTY is one shared instance with a zero-length buffer.
 */
package unnamed;

public final class ArrayNode {
    public static final ArrayNode EMPTY = new ArrayNode(new Object[0]);
    public final Object[] buffer;

    public ArrayNode(Object[] buffer) {
        this.buffer = buffer;
    }
}
