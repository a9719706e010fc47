/*
 * Two callbacks with no arguments, which an implementing node answers when it leaves.
 */
package unnamed;

/**
 * A node that is told when it leaves the composition: deactivated when it is kept for reuse,
 * released when it is dropped.
 */
public interface NodeCallback {
    void deactivate();

    void release();
}
