/*
 * Adds getValue to ReadableValue as its single read accessor.
 */
package unnamed;

/**
 * A value whose reads are observed (a state); MutableState can also be written.
 */
public interface ObservableValue extends ReadableValue {
    Object getValue();
}
