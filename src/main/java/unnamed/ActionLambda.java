/*
 * Dispatches on tag. With tag 0 it shows the shared dialog and returns a TrackingNode with tag 1
 * bound to the same dialog. Any other tag treats the argument as a DismissEvent.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

public final class ActionLambda implements Transformer {
    public final byte tag;
    public DialogWindow dialog;

    public ActionLambda(byte tag) {
        this.tag = tag;
    }

    @Override
    public final Object apply(Object obj) {
        if (tag == 0) {

            DisposableScope flashEvent = (DisposableScope) obj;

            dialog.show();
            TrackingNode node = new TrackingNode((byte) 1);
            node.dialog = dialog;
            VarHandle.storeStoreFence();
            return node;
        }
        DismissEvent inkEvent = (DismissEvent) obj;

        // Back dismissal runs the dialog's dismiss action only when its properties allow it; the
        // result is Unit either way.
        if (dialog.properties.dismissOnBack) {
            dialog.dismissAction.run();
        }
        return Unit.INSTANCE;
    }
}
