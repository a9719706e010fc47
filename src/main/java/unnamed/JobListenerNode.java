/*
 * Base for a node that listens on a StateJob and can be either the job's whole state or an entry
 * in a linked handler list. dispose removes the node in whichever form it takes. When the job's
 * state is this node, it swaps the state for an empty one. When the state is a list, it marks the
 * node's successor removed. Subclasses supply onCancellation. job must be assigned before dispose
 * or toString, since both go through getJob.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import sun.misc.Unsafe;

public abstract class JobListenerNode extends LinkedNode implements Disposable, IncompleteState {

    public StateJob job;

    // Detaches this node: either resets the job's state when it is this node,
    // or marks this node as removed from the job's handler list.
    @Override
    public final void dispose() {
        StateJob job = getJob();

        while (true) {
            Object state = job.getState();
            if (!(state instanceof JobListenerNode)) {
                // The node is unlinked only when the state holds a handler list.
                if (state instanceof IncompleteState && ((IncompleteState) state).getExceptionOrNull() != null) {
                    while (true) {
                        Object next = getNext();
                        // A removed marker as next means the node is already unlinked, so there is
                        // nothing to do.
                        if (next instanceof RemovedMarker) {
                            return;
                        }
                        if (next == this) {
                            return;
                        }
                        LinkedNode nextNode = (LinkedNode) next;
                        Unsafe unsafe = UnsafeAccess.UNSAFE;
                        long removedOffset = LinkedNode.REMOVED_OFFSET;
                        // Each successor keeps a single RemovedMarker. A new marker is built only
                        // when none exists, and the fence orders its node field ahead of
                        // publishing it.
                        RemovedMarker removed = (RemovedMarker) unsafe.getObjectVolatile(nextNode, removedOffset);
                        if (removed == null) {
                            removed = new RemovedMarker();
                            removed.node = nextNode;
                            VarHandle.storeStoreFence();
                            unsafe.putObjectVolatile(nextNode, removedOffset, removed);
                        }
                        // The CAS swaps this node's next for the marker. If another thread changed
                        // next first, the loop reads it again and retries.
                        if (unsafe.compareAndSwapObject(this, LinkedNode.NEXT_OFFSET, next, removed)) {
                            nextNode.helpRemove();
                            return;
                        }
                    }
                }
                return;
            }
            // The state is some other node, so there is nothing of this node to reset.
            if (state != this) {
                return;
            }
            // If the CAS loses to a concurrent state change, the outer loop reads the state again
            // and takes whichever path fits it.
            if (UnsafeAccess.UNSAFE.compareAndSwapObject(job, StateJob.STATE_OFFSET, state, NodeUtils.emptyState)) {
                return;
            }
        }
    }

    public final StateJob getJob() {
        StateJob currentJob = this.job;
        if (currentJob != null) {
            return currentJob;
        }
        // An unset job is reported through throwUninitialized with the field name job.
        ObjectUtils.throwUninitialized("job");
        throw null;
    }

    public abstract void onCancellation(Throwable cause);

    public boolean isCancellable() {
        return true;
    }

    @Override
    public final HandlerList getExceptionOrNull() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final String toString() {
        // The result looks like SomeNode@1a2b[job@3c4d], using hexAddress for both the node and
        // its job.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        String part = '@' + SignatureFactory.hexAddress(this);
        sb.append(part);

        StateJob job = getJob();
        String x = SignatureFactory.hexAddress(job);

        part = "[job@" + x + ']';
        sb.append(part);

        String finalString = sb.toString();
        return finalString;
    }
}
