/*
 * Nodes of a lock-free circular list whose head is a HandlerList. A node is removed in two phases.
 * First remove marks it by replacing next with a RemovedMarker that keeps its successor. Then
 * helpRemove walks the ring and swings predecessors past marked nodes with compare-and-swap.
 * Readers go through getNextNode, so a marked node still leads on to its successor.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public class LinkedNode {
    public static final long NEXT_OFFSET = UnsafeAccess.offset(LinkedNode.class, "next");
    public static final long REMOVED_OFFSET = UnsafeAccess.offset(LinkedNode.class, "removedRef");

    /**
     * Pointing to itself means the node is in no ring, and remove then returns false.
     */
    public volatile Object next = this;
    public volatile RemovedMarker removedRef;

    public final Object getNext() {
        return this.next;
    }

    public final boolean isRemoved() {
        return this.next instanceof RemovedMarker;
    }

    public final LinkedNode getNextNode() {
        Object next = this.next;
        return next instanceof RemovedMarker ? ((RemovedMarker) next).node : (LinkedNode) next;
    }

    // Walks the ring once from its head and unlinks every node marked as removed. The head is
    // the one HandlerList of the ring and is never removed.
    public final void helpRemove() {
        LinkedNode head = this;
        // If the walk comes back to this node without meeting a HandlerList, there is no head to
        // start from and nothing is unlinked.
        while (!(head instanceof HandlerList)) {
            head = head.getNextNode();
            if (head == this) {
                return;
            }
        }
        LinkedNode prev = head;
        LinkedNode current = prev.getNextNode();
        while (current != head) {
            Object next = current.next;
            if (next instanceof RemovedMarker) {
                LinkedNode after = ((RemovedMarker) next).node;
                // A marked predecessor keeps its marker, since overwriting it would undo that
                // node's removal. The swap result is ignored: a failed swap means prev.next
                // changed meanwhile.
                if (!(prev.next instanceof RemovedMarker)) {
                    UnsafeAccess.UNSAFE.compareAndSwapObject(prev, NEXT_OFFSET, current, after);
                }
                current = after;
            } else {
                prev = current;
                current = (LinkedNode) next;
            }
        }
    }

    // Marks this node removed from its ring; false when it was already removed or never added.
    public final boolean remove() {
        while (true) {
            Object next = this.next;
            if (next instanceof RemovedMarker || next == this) {
                return false;
            }
            LinkedNode nextNode = (LinkedNode) next;
            RemovedMarker removed = new RemovedMarker();
            removed.node = nextNode;
            // Makes the marker's node field visible before the swap publishes the marker itself.
            VarHandle.storeStoreFence();
            // Fails when next changed meanwhile; the loop rereads it and either retries or finds
            // the node already removed.
            if (UnsafeAccess.UNSAFE.compareAndSwapObject(this, NEXT_OFFSET, next, removed)) {
                nextNode.helpRemove();
                return true;
            }
        }
    }
}
