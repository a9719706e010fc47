/*
 * A job that can be detached from a given parent job.
 */
package unnamed;

public interface JobNode extends CoroutineJob {
    void detachChild(CoroutineJob parent);
}
