/*
 * Defines the key values the text field mappings compare against, each built by keyOf so that it
 * matches values packed the same way. The low 32 bits of every constant are zero, so a constant
 * carries only a key code and no modifier state.
 */
package unnamed;

import android.view.KeyEvent;

/** Keys the text field key mappings test, as KeyCodeConverter key values; alternates are the numpad keys. */
public final class KeyCodes {
    public static final long LEFT = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_DPAD_LEFT);
    public static final long RIGHT = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_DPAD_RIGHT);
    public static final long UP = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_DPAD_UP);
    public static final long DOWN = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_DPAD_DOWN);
    public static final long CENTER = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_DPAD_CENTER);
    public static final long PAGE_UP = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_PAGE_UP);
    public static final long PAGE_DOWN = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_PAGE_DOWN);
    public static final long LINE_HOME = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_MOVE_HOME);
    public static final long LINE_END = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_MOVE_END);
    public static final long INSERT = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_INSERT);
    public static final long ENTER = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_ENTER);
    /**
     * Each alternate is the numpad key that shares the main key's role on the usual keypad: 4
     * left, 6 right, 8 up, 2 down, 9 and 3 page up and page down, 7 home, 1 end, 0 insert.
     */
    public static final long LEFT_ALTERNATE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_NUMPAD_4);
    public static final long RIGHT_ALTERNATE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_NUMPAD_6);
    public static final long UP_ALTERNATE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_NUMPAD_8);
    public static final long DOWN_ALTERNATE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_NUMPAD_2);
    public static final long PAGE_UP_ALTERNATE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_NUMPAD_9);
    public static final long PAGE_DOWN_ALTERNATE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_NUMPAD_3);
    public static final long LINE_HOME_ALTERNATE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_NUMPAD_7);
    public static final long LINE_END_ALTERNATE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_NUMPAD_1);
    public static final long INSERT_ALTERNATE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_NUMPAD_0);
    /**
     * NUMPAD_ENTER is a separate code from ENTER, so both must be tested to catch either key.
     */
    public static final long ENTER_ALTERNATE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_NUMPAD_ENTER);
    /**
     * On Android, KEYCODE_DEL is the backspace key and KEYCODE_FORWARD_DEL is the delete key.
     */
    public static final long BACKSPACE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_DEL);
    public static final long DELETE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_FORWARD_DEL);
    public static final long TAB = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_TAB);
    public static final long PASTE = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_PASTE);
    public static final long CUT = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_CUT);
    public static final long COPY = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_COPY);
    /**
     * The shortcut constants are bare letter keys; whether Ctrl or another modifier is held must
     * be checked separately.
     */
    public static final long COPY_SHORTCUT = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_C);
    public static final long PASTE_SHORTCUT = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_V);
    public static final long CUT_SHORTCUT = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_X);
    public static final long SELECT_ALL_SHORTCUT = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_A);
    public static final long REDO_SHORTCUT = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_Y);
    public static final long UNDO_SHORTCUT = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_Z);
    public static final long KEY_H = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_H);
    public static final long BACKSLASH = KeyCodeConverter.keyOf(KeyEvent.KEYCODE_BACKSLASH);

    private KeyCodes() {
    }

    /**
     * This is plain equality, so a key value with any extra bits set never matches.
     */
    public static boolean isKey(long key, long expected) {
        return key == expected;
    }
}
