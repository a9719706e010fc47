/*
 * For kind 0, moves Android view focus into the view behind a focus node when a focus request
 * reaches it. If the view already has or contains focus, nothing happens. Otherwise the view is
 * asked to take focus in the request's direction, with the bounds of the currently focused target
 * as a hint, and the event is marked cancelled if the view refuses. Other kinds only check that
 * the node has a view.
 */
package unnamed;

import kotlin.Unit;

import android.graphics.Rect;
import android.view.View;

public final class FocusRestoreAction implements Transformer {

    public FocusViewNode node;

    public final byte kind;

    public FocusRestoreAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object obj) {
        switch (kind) {
            case 0 -> {
            final FocusRequestEvent event = (FocusRequestEvent) obj;
            final FocusViewNode modifier = this.node;
            View view = DelayHelper.requireView(modifier);
            // Returning early leaves the event uncancelled, so a view that already holds focus
            // counts as a success.
            if (view.isFocused() || view.hasFocus()) {
                return Unit.INSTANCE;
            }
            final FocusOwnerState focusOwner = ((FocusOwnerState) Helpers.requireOwner(modifier).getFocusOwner());
            final View hostView = ByteCodec.requireHostView(modifier);
            final Integer direction = FocusDirections.toAndroidDirection(event.direction);
            final int[] hostLocation = new int[2];
            hostView.getLocationOnScreen(hostLocation);
            final int[] viewLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            final FocusTarget activeTarget = OffsetPacker.findActiveTarget(focusOwner.rootFocusNode);
            // With no active target the hint rect stays null. Otherwise, e.g., a focused left edge
            // of 10 with the host at screen x 100 and this view at x 40 becomes 70 in the view's
            // coordinates.
            final BorderColors focusedBounds = activeTarget != null ? OffsetPacker.boundsOf(activeTarget) : null;
            // Translates the focused bounds from host coordinates into this view's coordinates.
            final Rect nextViewRect = focusedBounds != null
                    ? new Rect((int) focusedBounds.left + hostLocation[0] - viewLocation[0], (int) focusedBounds.top + hostLocation[1] - viewLocation[1], (int) focusedBounds.right + hostLocation[0] - viewLocation[0], (int) focusedBounds.bottom + hostLocation[1] - viewLocation[1])
                    : null;
            if (!FocusDirections.requestFocus(view, direction, nextViewRect)) {
                event.cancelled = true;
            }
            return Unit.INSTANCE;
            }
        }
        DelayHelper.requireView(this.node);
        return Unit.INSTANCE;
    }
}
