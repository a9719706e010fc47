/*
 * A single-method contract for handing back something held.
 */
package unnamed;

/**
 * Something held that is given back with release().
 */
public interface Releasable {
    void release();
}
