/*
 * One input-method session of a PIN-style field, in which text is only appended at the end or
 * deleted from the end. start focuses the field, registers this block with the platform session
 * and restarts input. The input method then calls createInputConnection, and that connection edits
 * state and reports each new text to onEdit. Editor actions are translated back to IME codes and
 * passed to onImeAction. Cursor positions are reported through the controller, either on request
 * or while monitoring is on. stop unregisters the block and restarts input again.
 */
package unnamed;

import android.text.InputType;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * One text input session of a field: start asks for focus and opens the input method on the
 * session's view, whose connections then edit state (each new text also goes to onEdit) and hand
 * editor actions to onImeAction; stop closes it again.
 */
public final class InputSessionBlock implements InputConnectionFactory {
    public final CursorUpdates cursorUpdates;
    public final PinFieldState state;
    public final TextLayoutHolder layout;
    public final InputMethodController controller;
    public final PlatformInputSession session;
    public final KeyboardConfig config;
    public final Transformer onEdit;
    public final Action onFocus;
    public final GestureConfig viewConfig;
    public final Transformer onImeAction;

    public InputSessionBlock(CursorUpdates cursorUpdates, PinFieldState state, TextLayoutHolder layout,
            InputMethodController controller, PlatformInputSession session, KeyboardConfig config, Transformer onEdit,
            Action onFocus, GestureConfig viewConfig, Transformer onImeAction) {
        this.cursorUpdates = cursorUpdates;
        this.state = state;
        this.layout = layout;
        this.controller = controller;
        this.session = session;
        this.config = config;
        this.onEdit = onEdit;
        this.onFocus = onFocus;
        this.viewConfig = viewConfig;
        this.onImeAction = onImeAction;
    }

    public void start() {
        // Focus is requested first, so the field is focused before the input method is attached.
        onFocus.invoke();
        session.startInputMethod(this);
        // Restarting after registering makes the input method ask for a new connection, which
        // createInputConnection builds.
        controller.restartInput();
        controller.showSoftInput();
    }

    public void stop() {
        session.stopInputMethod(this);
        // Restarting after unregistering makes the input method drop the connection to this block.
        controller.restartInput();
    }

    @Override
    public InputConnection createInputConnection(EditorInfo info) {
        info.inputType = inputType(config.keyboardType);
        // No-fullscreen keeps the field itself visible instead of an extracted full-screen editor.
        info.imeOptions = editorAction(config.imeAction) | EditorInfo.IME_FLAG_NO_FULLSCREEN;
        String text = state.snapshot().text.toString();
        // The cursor always starts at the end; for the text 123, start and end are both 3.
        info.initialSelStart = text.length();
        info.initialSelEnd = text.length();
        return new BaseInputConnection(session.view, false) {
            @Override
            public boolean commitText(CharSequence added, int newCursorPosition) {
                // newCursorPosition is ignored, and the text is always appended: 12 plus 3 gives
                // 123.
                edit(state.snapshot().text + added.toString());
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                String current = state.snapshot().text.toString();
                // Deletes from the end, because the cursor is always there; afterLength is
                // ignored. For 1234 with beforeLength 2 the result is 12, and any beforeLength
                // greater than the length clears the text.
                edit(current.substring(0, Math.max(0, current.length() - beforeLength)));
                return true;
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    // Key-up and other non-down events are consumed without action, so a key press
                    // is not handled twice.
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    // Delete removes one character before the cursor, like a single backspace.
                    return deleteSurroundingText(1, 0);
                }
                int unicode = event.getUnicodeChar();
                // getUnicodeChar returns 0 for keys with no printable character; those keys are
                // reported as unhandled.
                if (unicode != 0) {
                    return commitText(String.valueOf((char) unicode), 1);
                }
                return false;
            }

            @Override
            public boolean performEditorAction(int editorAction) {
                // The editor action is mapped back to an IME code, so IME_ACTION_DONE reaches
                // onImeAction as 7.
                onImeAction.apply(imeAction(editorAction));
                return true;
            }

            @Override
            public boolean requestCursorUpdates(int cursorUpdateMode) {
                // The request object decides whether to report the cursor right away; the call is
                // always accepted.
                if (cursorUpdates.request(cursorUpdateMode)) {
                    reportCursor();
                }
                return true;
            }
        };
    }

    private void edit(String text) {
        // State is updated first, so onEdit and the cursor report both see the new text.
        state.setText(text);
        onEdit.apply(text);
        // Outside monitoring, cursor positions are reported only when they are requested.
        if (cursorUpdates.monitor) {
            reportCursor();
        }
    }

    /** Reports the cursor, at the end of the text, with its position in the last layout when there is one. */
    private void reportCursor() {
        int end = state.snapshot().text.length();
        CursorAnchorInfo.Builder builder = new CursorAnchorInfo.Builder().setSelectionRange(end, end);
        Layout textLayout = layout.layout;
        if (textLayout != null) {
            int line = textLayout.getLineForOffset(end);
            // The offset is clamped to the layout's text, because the layout can lag behind an
            // edit. With the state at 1234 and the layout still at 123, offset 3 is used.
            float x = textLayout.getPrimaryHorizontal(Math.min(end, textLayout.getText().length()));
            builder.setInsertionMarkerLocation(x, textLayout.getLineTop(line), textLayout.getLineBaseline(line),
                    textLayout.getLineBottom(line), CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION);
        }
        controller.updateCursorAnchorInfo(builder.build());
    }

    /** Input type of a keyboard type: 3 number, 4 phone, 5 URI, 6 email, 7 password, 8 number password, 9 decimal; else text. */
    private static int inputType(int keyboardType) {
        // Keyboard type 3 gives a plain number class, and types 7 and 8 hide the typed characters.
        switch (keyboardType) {
            case 3:
                return InputType.TYPE_CLASS_NUMBER;
            case 4:
                return InputType.TYPE_CLASS_PHONE;
            case 5:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
            case 6:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case 7:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case 8:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
            case 9:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    /** Editor action of an IME action code (2 go, 3 search, 4 send, 5 previous, 6 next, 7 done, 0 none). */
    private static int editorAction(int imeAction) {
        // Code 1 and any unknown code map to IME_ACTION_UNSPECIFIED.
        switch (imeAction) {
            case 0:
                return EditorInfo.IME_ACTION_NONE;
            case 2:
                return EditorInfo.IME_ACTION_GO;
            case 3:
                return EditorInfo.IME_ACTION_SEARCH;
            case 4:
                return EditorInfo.IME_ACTION_SEND;
            case 5:
                return EditorInfo.IME_ACTION_PREVIOUS;
            case 6:
                return EditorInfo.IME_ACTION_NEXT;
            case 7:
                return EditorInfo.IME_ACTION_DONE;
            default:
                return EditorInfo.IME_ACTION_UNSPECIFIED;
        }
    }

    /** The IME action code of an editor action; the inverse of editorAction, 1 (default) for the rest. */
    private static int imeAction(int editorAction) {
        // IME_ACTION_UNSPECIFIED falls to the default 1, which editorAction maps back to
        // UNSPECIFIED, so every code survives a round trip.
        switch (editorAction) {
            case EditorInfo.IME_ACTION_NONE:
                return 0;
            case EditorInfo.IME_ACTION_GO:
                return 2;
            case EditorInfo.IME_ACTION_SEARCH:
                return 3;
            case EditorInfo.IME_ACTION_SEND:
                return 4;
            case EditorInfo.IME_ACTION_PREVIOUS:
                return 5;
            case EditorInfo.IME_ACTION_NEXT:
                return 6;
            case EditorInfo.IME_ACTION_DONE:
                return 7;
            default:
                return 1;
        }
    }
}
