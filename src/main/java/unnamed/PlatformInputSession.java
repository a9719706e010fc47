/*
 * Routes a view's input-connection requests to the factory of the most recently started input
 * method. Starting replaces any earlier factory, and stopping clears it only when given that same
 * factory.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * A text input session on a view: while an input method is started, the view's input connections
 * come from its factory.
 */
public final class PlatformInputSession {
    public final View view;
    private InputConnectionFactory factory;

    public PlatformInputSession(View view) {
        this.view = view;
    }

    public void startInputMethod(InputConnectionFactory factory) {
        this.factory = factory;
    }

    /** Ends the input method started with factory; a later one is left running. */
    public void stopInputMethod(InputConnectionFactory factory) {
        // Compared by identity, so a late stop from an earlier session leaves a newer session's
        // factory in place.
        if (this.factory == factory) {
            this.factory = null;
        }
    }

    /** The connection for the view's onCreateInputConnection; null while no input method is started. */
    public InputConnection createInputConnection(EditorInfo info) {
        // Read once into a local so the null check and the call see the same factory.
        InputConnectionFactory current = factory;
        return current == null ? null : current.createInputConnection(info);
    }
}
