/*
 * A shared handle with no effect: it has no parent job, turns down child cancellations by
 * returning false, and prints as NonDisposableHandle.
 */
package unnamed;

public final class EmptyHandle implements Disposable, JobHandle {
    public static final EmptyHandle INSTANCE = new EmptyHandle();

    // Nothing is registered behind this handle, so disposing it releases nothing.
    @Override
    public void dispose() {
    }

    @Override
    public CoroutineJob getParent() {
        return null;
    }

    @Override
    public boolean onChildCancelled(Throwable cause) {
        return false;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
