/*
 * A single-method sink that takes any value and returns nothing.
 */
package unnamed;

public interface ActionTarget {
    void accept(Object value);
}
