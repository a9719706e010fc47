/*
 * A single-method handle; cancel is the only operation it offers.
 */
package unnamed;

/**
 * The handle of a task given to a worker; cancelling it stops the task if it has not run.
 */
public interface WorkerKey {
    void cancel();
}
