/*
 * Holds the key callback; handleKey reports false when the callback is missing or returns anything
 * but Boolean.TRUE.
 */
package unnamed;

import android.view.KeyEvent;

/** Handles the key events of a text field: onKey gets each event and returns whether it used it. */
public final class KeyHandler {
    public Transformer onKey;

    public static Boolean handleKey(KeyHandler handler, KeyEvent event) {
        return handler.onKey != null && Boolean.TRUE.equals(handler.onKey.apply(event));
    }
}
