/*
 * Declares one method that returns a value typed as Object.
 */
package unnamed;

/** A value that can be read. */
public interface ReadableValue {
    Object getValue();
}
