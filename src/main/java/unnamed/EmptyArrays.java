/*
 * One shared zero-length long array, so callers need not allocate their own.
 */
package unnamed;

public final class EmptyArrays {
    public static final long[] EMPTY = new long[0];

    private EmptyArrays() {
    }
}
