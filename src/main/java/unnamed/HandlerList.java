/*
 * A circular linked list of completion nodes whose head is the list itself; it also serves as an
 * incomplete job state that reports whether the job is active. addLast appends under the lock
 * after checking closedMode, so closing a mode stops new handlers of that kind while existing ones
 * stay.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class HandlerList extends LinkedNode implements IncompleteState {
    public static final int ON_COMPLETION = 1;
    public static final int CHILDREN = 2;

    public volatile boolean active;
    public volatile int closedMode;

    public HandlerList(boolean active) {
        this.active = active;
    }

    // Closes the list for the additions named by the mode bits.
    public final synchronized void setMode(int mode) {
        this.closedMode |= mode;
    }

    public final synchronized boolean addLast(LinkedNode node, int mode) {
        // Mode bits are tested together: with ON_COMPLETION closed, an add with mode 1 fails, and
        // an add with mode 3 fails if either bit is closed.
        if ((this.closedMode & mode) != 0) {
            return false;
        }
        while (true) {
            LinkedNode last = this;
            LinkedNode next = last.getNextNode();
            // Walks from the head to the node whose next is the head again, which is the current
            // tail.
            while (next != this) {
                last = next;
                next = last.getNextNode();
            }
            node.next = this;
            // The tail's next is swapped from the head to node only if nothing has changed it; a
            // removed tail or a lost swap calls helpRemove and retries from the head.
            if (!last.isRemoved() && UnsafeAccess.UNSAFE.compareAndSwapObject(last, NEXT_OFFSET, this, node)) {
                return true;
            }
            helpRemove();
        }
    }

    public final List<JobListenerNode> nodes() {
        ArrayList<JobListenerNode> result = new ArrayList<>();
        for (LinkedNode current = getNextNode(); current != this; current = current.getNextNode()) {
            // Nodes marked removed but still linked are left out.
            if (!current.isRemoved()) {
                result.add((JobListenerNode) current);
            }
        }
        return result;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final HandlerList getExceptionOrNull() {
        return this;
    }

    @Override
    public final String toString() {
        return "List{" + (this.active ? "Active" : "New") + "}" + nodes();
    }
}
