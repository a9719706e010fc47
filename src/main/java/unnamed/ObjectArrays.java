/*
 * Holds one shared zero-length Object array for reuse; the private constructor keeps the class
 * from being instantiated.
 */
package unnamed;

public final class ObjectArrays {
    public static final Object[] EMPTY = new Object[0];

    private ObjectArrays() {
    }
}
