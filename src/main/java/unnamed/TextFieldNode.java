/*
 * Ties the node's lifetime to one TextInputHost: attaching registers this node as the host's input
 * node, detaching calls release with it, and each coordinate update is stored in coordinates.
 */
package unnamed;

public final class TextFieldNode extends ModifierNode implements InputNodeTrait, NodeTrait, CoordinatesObserver {
    public TextFieldState stateHolder;
    public TextInputHost session;
    public SelectionManager scrollState;
    public DeferredValue coordinates;

    @Override
    public final void onAttach() {
        TextInputHost session = this.session;
        // Only one input node may be registered at a time; attaching while another is present
        // calls Checks.fail before the slot is overwritten.
        if (session.inputNode != null) {
            Checks.fail("Expected textInputModifierNode to be null");
        }
        session.inputNode = this;
    }

    @Override
    public final void onDetach() {
        session.release(this);
    }

    @Override
    public final void setCoordinates(NodeCoordinates layoutCoordinates) {
        coordinates.setValue(layoutCoordinates);
    }
}
