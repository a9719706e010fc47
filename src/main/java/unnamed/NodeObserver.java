/*
 * An abstract class with one callback that receives the removed ListNode.
 */
package unnamed;

// Told when a node leaves the list, so an iterator can step past it.
public abstract class NodeObserver {
    public abstract void onNodeRemoved(ListNode node);
}
