/*
 * Keeps a doubly linked list of cleanable references in one shared instance and unlinks a
 * reference on removal. The shown list change runs while holding the queue's monitor, and any
 * other code that touches firstReference or the previous and next links must hold it too.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

/**
 * The one JNA cleaner, used for UniffiLib's objects when java.lang.ref.Cleaner is not available.
 * Its registered references form a linked list from firstReference; a daemon InterruptThread
 * (kept in thread) drains the queue while any remain.
 */
public final class JnaCleaner {
    public static final JnaCleaner INSTANCE = new JnaCleaner();

    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public CleanableReference firstReference;
    public Thread thread;

    public boolean remove(CleanableReference reference) {
        synchronized (queue) {
            // A reference counts as listed when it is the head or has a previous link. Both are
            // false after removal, so a second remove of the same reference returns false.
            boolean listed = reference == firstReference || reference.previous != null;
            if (!listed) {
                return false;
            }
            if (reference == firstReference) {
                firstReference = reference.next;
            }
            if (reference.previous != null) {
                reference.previous.next = reference.next;
            }
            if (reference.next != null) {
                reference.next.previous = reference.previous;
            }
            // Clearing both links marks the reference as unlisted for later calls. For example,
            // removing B from A, B, C links A to C and leaves B with no links.
            reference.next = null;
            reference.previous = null;
            return true;
        }
    }
}
