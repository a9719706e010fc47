/*
 * Holds a chain of modifier nodes linked from head through child, plus the outer and inner
 * coordinators. The chain walks never read the ArrayList contents.
 */
package unnamed;

import java.util.ArrayList;

/** A layout node's modifier nodes, outermost (head) to innermost (tail). */
public final class NodeChain extends ArrayList<ModifierNode> {
    public ModifierNode head;
    public ModifierNode tail;

    public void runAttach() {
        for (ModifierNode node = head; node != null; node = node.child) {
            if (node.attached) {
                node.runAttach();
            }
        }
    }

    public boolean hasKind(int kind) {
        for (ModifierNode node = head; node != null; node = node.child) {
            // kindSet is a bit mask, so any shared bit matches. For example, kind 0b0110 matches a
            // node whose set is 0b0100.
            if ((node.kindSet & kind) != 0) {
                return true;
            }
        }
        return false;
    }

    public NodeCoordinator outerCoordinator;
    public InnerCoordinator innerCoordinator;
}
