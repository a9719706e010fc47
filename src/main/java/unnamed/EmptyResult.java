/*
 * Holds EMPTY, a single shared instance wrapping a newly created Object.
 */
package unnamed;

public final class EmptyResult extends ValueHolder {
    public static final EmptyResult EMPTY = new EmptyResult(new Object());

    public EmptyResult(Object obj) {
        super(obj);
    }
}
