/*
 * A one-field mutable box, so the node can be filled in after the holder has been shared.
 */
package unnamed;

/** The text field node a binding reads from; null until the node is attached. */
public final class NodeHolder {
    public TextFieldNode node;
}
