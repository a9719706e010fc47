/*
 * One Transformer class whose kind, fixed at construction, selects what apply does with the shared
 * ActionModeCallbackHolder. Kind 0 runs an Action on the view's thread, and kinds 1 and 2
 * invalidate the current action mode or its content rect. Any other kind closes the holder's
 * channel and returns a new Task for the holder. Every kind except the last returns Unit.
 */
package unnamed;

import kotlin.Unit;

import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;

import java.lang.invoke.VarHandle;

public final class ViewInvalidator implements Transformer {
    public ActionModeCallbackHolder owner;

    public final byte kind;

    public ViewInvalidator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ActionModeCallbackHolder holder = this.owner;

        switch (kind) {
            case 0: {
                Action action = (Action) obj;
                View view = holder.view;
                Handler handler = view.getHandler();
                // Run directly when already on the view's thread, otherwise post to it
                if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                    // If the view has no handler and this thread has no looper, both sides are
                    // null and the action runs here. With no handler on a looper thread, the
                    // action is dropped.
                    action.invoke();
                } else {
                    Handler viewHandler = view.getHandler();
                    if (viewHandler != null) {
                        ActionRunnable runnable = new ActionRunnable((byte) 1);
                        runnable.action = action;
                        VarHandle.storeStoreFence();
                        viewHandler.post(runnable);
                    }
                }
                return unit;
            }
            case 1: {
                ActionMode actionMode = holder.actionMode;
                // When no action mode is showing, there is nothing to invalidate.
                if (actionMode != null) {
                    actionMode.invalidate();
                }
                return unit;
            }
            case 2: {
                ActionMode actionMode = holder.actionMode;
                if (actionMode != null) {
                    actionMode.invalidateContentRect();
                }
                return unit;
            }
            default: {
                DisposableScope channelEvent = (DisposableScope) obj;
                holder.channel.close();
                Task dispose = new Task((byte) 3);
                dispose.owner = holder;
                VarHandle.storeStoreFence();
                return dispose;
            }
        }
    }
}
