/*
 * Iterates a doubly linked list of ListNode from nextNode up to and including the bound node
 * first, along next links for direction 0 and prev links otherwise. As a NodeObserver it moves
 * both cursors when a node is removed mid-iteration, reading the removed node's own links, so it
 * must be told before those links are cleared.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends NodeObserver implements Iterator {
    public final byte direction;
    public ListNode first;
    public ListNode nextNode;

    public NodeIterator(ListNode nextNode, ListNode first, byte direction) {
        super();
        this.direction = direction;
        this.first = first;
        this.nextNode = nextNode;
    }

    @Override
    public final void onNodeRemoved(ListNode node) {
        ListNode f = this.first;
        if (f == node && node == this.nextNode) {
            this.nextNode = null;
            this.first = null;
            f = null;
        }
        // A removed bound steps back against the direction of travel, so the last node still to
        // visit becomes the new bound.
        if (f == node) {
            switch (this.direction) {
                case 0:
                    f = f.prev;
                    break;
                default:
                    f = f.next;
                    break;
            }
            this.first = f;
        }
        ListNode next = this.nextNode;
        if (next == node) {
            this.nextNode = next != f && f != null ? nodeAfter(next) : null;
        }
    }

    public final ListNode nodeAfter(ListNode node) {
        switch (this.direction) {
            case 0:
                return node.next;
            default:
                return node.prev;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.nextNode != null;
    }

    @Override
    public final Object next() {
        ListNode result = this.nextNode;
        ListNode f = this.first;
        // E.g. nodes A, B, C with nextNode A and bound C return A, B, then C, after which hasNext
        // is false.
        this.nextNode = result != f && f != null ? nodeAfter(result) : null;
        return result;
    }
}
