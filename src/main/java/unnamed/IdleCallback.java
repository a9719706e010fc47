/*
 * A single-method callback; fire runs it and returns nothing.
 */
package unnamed;

public interface IdleCallback {
    void fire();
}
