/*
 * Stores the argument arrays exactly as passed; getObject reads by index, so an index outside the
 * array throws.
 */
package unnamed;

/**
 * The arguments of one recorded operation.
 */
public final class OperationArgs {
    public final int[] ints;
    public final Object[] objects;

    public OperationArgs(int[] ints, Object[] objects) {
        this.ints = ints;
        this.objects = objects;
    }

    public Object getObject(int index) {
        return objects[index];
    }
}
