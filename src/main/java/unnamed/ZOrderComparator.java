/*
 * Compares SemanticsNodeInfo objects by deferring to a delegate comparator and then breaking its
 * ties. Mode 0 orders tied nodes by their layout node's z-index, then by placement order. Any
 * other mode requires the delegate to be a ZOrderComparator and orders its ties by ascending
 * semantics id.
 */
package unnamed;

import java.util.Comparator;

public final class ZOrderComparator implements Comparator {
    public final byte mode;
    /**
     * Must be set before compare is called; in non-zero modes, a delegate of another class throws
     * ClassCastException.
     */
    public Comparator delegate;

    public ZOrderComparator(byte b) {
        this.mode = b;
    }

    @Override // java.util.Comparator
    public final int compare(Object t1, Object t2) {
        switch (this.mode) {
            case 0:
                int compare = this.delegate.compare(t1, t2);
                if (compare == 0) {
                    LayoutNode node = ((SemanticsNodeInfo) t1).layoutNode;
                    LayoutNode node2 = ((SemanticsNodeInfo) t2).layoutNode;
                    if (node.zIndex() == node2.zIndex()) {
                        return Integer.compare(node.placeOrder(), node2.placeOrder());
                    }
                    return Float.compare(node.zIndex(), node2.zIndex());
                }
                return compare;
            default:
                int compare2 = ((ZOrderComparator) this.delegate).compare(t1, t2);
                return compare2 == 0 ? ((Comparable) Integer.valueOf(((SemanticsNodeInfo) t1).getId())).compareTo(Integer.valueOf(((SemanticsNodeInfo) t2).getId())) : compare2;
        }
    }
}
