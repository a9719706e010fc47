/*
 * Node base subclass that refreshes its owner when constructed and ignores attach.
 */
package unnamed;

public class AttachedNode extends NodeBase {
	public AttachedNode(NodeHandle node) {
		super(node);
		node.owner.refresh();
	}

	@Override
	public void onAttach(NodeHandle node) {}

	public AttachedNode() {}
}
