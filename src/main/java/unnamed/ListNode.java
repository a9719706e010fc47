/*
 * Holds only the two links; the owning list keeps them consistent.
 */
package unnamed;

// A node of a doubly linked list that iterators can walk both ways.
public class ListNode {
    public ListNode next;
    public ListNode prev;
}
