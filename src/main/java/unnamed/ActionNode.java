/*
 * Holds the BinaryAction that ActionNodeCallback invokes with this node as its first argument.
 */
package unnamed;

/**
 * A node that holds an action and hands the node work to its delegates; a delegate reports back
 * to the action through a callback that points at this node.
 */
public final class ActionNode extends DelegatingNode {
    public BinaryAction action;
}
