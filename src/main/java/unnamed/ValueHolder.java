/*
 * An immutable holder of one value, set once in the constructor; the class can be subclassed.
 */
package unnamed;

public class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
