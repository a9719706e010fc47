/*
 * One method with no result; the interface does not say what a second cancel does.
 */
package unnamed;

/** A started piece of pointer-input work that can be cancelled. */
public interface PendingTask {
    void cancel();
}
