/*
 * Single-method contract for key-to-edit translation; callers must handle a null command.
 */
package unnamed;

import android.view.KeyEvent;

/** Maps a key event to the text editing command it stands for, or null. */
public interface KeyCommandMapper {
    EditCommand mapKeyEvent(KeyEvent keyEvent);
}
