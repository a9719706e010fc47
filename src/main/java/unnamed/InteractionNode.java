/*
 * A focus node that keeps its own focused flag and mirrors every change into its interaction
 * source. It emits a focus event on gain and an unfocus event naming that event on loss, and only
 * then calls onFocusChange. Every focus request goes through requestFocus, which also asks the
 * hosting Android view for focus, while invalidateFocus and onDetach drop focus. The node reaches
 * that view through its layout node's ownerView.
 */
package unnamed;

import android.view.View;

/**
 * A node that can take focus: it tracks whether it holds focus, shows that in its interaction
 * source's focused state and tells onFocusChange (given the new Boolean) of each change.
 */
public final class InteractionNode extends FocusNode {
    /** The focusability a node gets when bit 2 of its constructor's defaults is set: focusable. */
    public static final Boolean DEFAULT = Boolean.TRUE;

    public InteractionSource interactionSource;
    public final Transformer onFocusChange;
    public final boolean focusable;
    public boolean focused;
    private FocusEvent focusEvent;

    public InteractionNode(InteractionSource interactionSource, Transformer onFocusChange, int defaults) {
        this.interactionSource = interactionSource;
        this.onFocusChange = onFocusChange;
        // Example: defaults 2 or 6 gives a focusable node, and defaults 0 or 4 does not.
        this.focusable = (defaults & 2) != 0 ? DEFAULT : Boolean.FALSE;
    }

    /** Moves the focused state over to source when the node reports to another source. */
    public void updateInteractionSource(InteractionSource source) {
        if (this.interactionSource == source) {
            return;
        }
        // A focused node ends focus in the old source before switching and starts it again in the
        // new one, so the old source is left unfocused. onFocusChange is not called, because the
        // node's own flag does not change.
        if (this.focused) {
            report(false);
            this.interactionSource = source;
            report(true);
            return;
        }
        this.interactionSource = source;
    }

    /** Takes focus when focusable and the hosting view (when there is one) takes it too. */
    public boolean requestFocus() {
        if (!this.focusable) {
            return false;
        }
        View host = hostView();
        // A view that already has focus is not asked again, and if the view refuses, the node
        // stays as it is. With no host view the node takes focus on its own.
        if (host != null && !host.hasFocus() && !host.requestFocus()) {
            return false;
        }
        setFocused(true);
        return true;
    }

    /** Drops focus when the hosting view lost it. */
    @Override
    public void invalidateFocus() {
        View host = hostView();
        // Only a focused node whose host view lost focus is changed; with no host view, focus is
        // kept.
        if (this.focused && host != null && !host.hasFocus()) {
            setFocused(false);
        }
    }

    @Override
    public boolean requestFocusFor(int direction) {
        // The direction is ignored: any request tries to focus this node.
        return requestFocus();
    }

    @Override
    public boolean moveFocus(int direction) {
        // Moving focus in any direction also lands on this node.
        return requestFocus();
    }

    @Override
    public void onDetach() {
        // Detaching unfocuses the node, so the source and onFocusChange learn of the loss.
        setFocused(false);
    }

    private void setFocused(boolean focused) {
        // Repeated calls with the same value do nothing, so no duplicate events or callbacks are
        // sent.
        if (this.focused == focused) {
            return;
        }
        this.focused = focused;
        // The source is updated before onFocusChange runs.
        report(focused);
        this.onFocusChange.apply(focused);
    }

    // Shows the focus state in the interaction source: its focused state and a focus event, or
    // an unfocus event that ends the last one.
    private void report(boolean focused) {
        InteractionSource source = this.interactionSource;
        if (source == null) {
            // With no source, only the flag and the callback change.
            return;
        }
        source.focused.setValue(focused);
        if (focused) {
            this.focusEvent = new FocusEvent();
            source.events.emit(this.focusEvent);
        } else if (this.focusEvent != null) {
            source.events.emit(new UnfocusEvent(this.focusEvent));
            this.focusEvent = null;
        }
    }

    private View hostView() {
        LayoutNode layoutNode = node.layoutNode;
        // Returns null when there is no layout node or its owner is not a View.
        return layoutNode != null && layoutNode.ownerView instanceof View view ? view : null;
    }
}
