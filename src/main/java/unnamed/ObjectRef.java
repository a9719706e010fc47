/*
 * toString shows the boxed value, and prints "null" while nothing has been stored.
 */
package unnamed;

/** A mutable box for one value that a suspend lambda keeps across suspensions. */
public final class ObjectRef {
    public Object element;

    @Override
    public String toString() {
        return String.valueOf(this.element);
    }
}
