/*
 * A platform Dialog that carries its display options and a dismiss action for the code that
 * handles closing the window; the constructor only stores them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in its own window: its options, and the action that asks for it to be closed.
 */
public final class DialogWindow extends Dialog {
    public DisplayOptions properties;
    public Runnable dismissAction;

    public DialogWindow(Context context, DisplayOptions properties, Runnable dismissAction) {
        super(context);
        this.properties = properties;
        this.dismissAction = dismissAction;
    }
}
