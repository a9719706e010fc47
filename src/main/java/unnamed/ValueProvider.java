/*
 * A single-method interface whose implementations decide whether get computes a value or returns a
 * stored one.
 */
package unnamed;

/** Gives a value on request. */
public interface ValueProvider {
    Object get();
}
