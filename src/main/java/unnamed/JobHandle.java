/*
 * Describes a disposable job that exposes its parent and answers, as a boolean, how it takes a
 * child's cancellation with a given cause.
 */
package unnamed;

public interface JobHandle extends Disposable {
    CoroutineJob getParent();

    boolean onChildCancelled(Throwable cause);
}
