/*
 * A single class serves two roles. Kind 0 handles a drop and kind 1 handles a hardware key, and
 * both act on the owner's text field state. Each path returns a Boolean saying whether the event
 * was consumed. Both paths read owner, so it must be set before apply is called.
 */
package unnamed;

import android.content.ClipData;
import android.view.KeyEvent;

/**
 * Actions of a text field's decorator node, chosen by kind. Kind 0 takes a drop (a DragEventBox):
 * the dropped clip's text goes in place of the selection; it answers whether text was taken.
 * Kind 1 handles a hardware key event (a KeyEvent) on an enabled field: Enter on a single-line
 * field runs the keyboard action, Delete removes the character before the cursor (or the
 * selection) and a printable key types its character; it answers whether the key was used.
 */
public final class DecoratorAction implements Transformer {
    public final byte kind;
    public ClientRef owner;

    public DecoratorAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object argument) {
        ClientRef owner = this.owner;
        if (this.kind == 0) {
            // The texts of all clip items are joined with no separator, so items "ab" and "cd"
            // insert "abcd". Items without text are skipped, and a missing clip gives empty text.
            ClipData clip = ((DragEventBox) argument).event.getClipData();
            StringBuilder dropped = new StringBuilder();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                CharSequence text = clip.getItemAt(i).getText();
                if (text != null) {
                    dropped.append(text);
                }
            }
            // A disabled field refuses the drop even when there is text to take.
            if (!owner.enabled || dropped.length() == 0) {
                return Boolean.FALSE;
            }
            owner.textFieldState.replaceSelection(dropped);
            return Boolean.TRUE;
        }
        KeyEvent event = (KeyEvent) argument;
        // Only key-down events are handled. Key-up and other actions return false, so they are
        // left for other handlers.
        if (!owner.enabled || event.getAction() != KeyEvent.ACTION_DOWN) {
            return Boolean.FALSE;
        }
        TextFieldModel state = owner.textFieldState;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
                // On a single-line field, Enter is always consumed, even when no keyboard action
                // callback is set. Multi-line fields insert a newline instead.
                if (owner.singleLine) {
                    KeyboardActions actions = owner.keyboardActionHandler;
                    if (actions != null && actions.callback != null) {
                        actions.callback.apply(owner);
                    }
                    return Boolean.TRUE;
                }
                state.replaceSelection("\n");
                return Boolean.TRUE;
            case KeyEvent.KEYCODE_DEL: {
                long selection = state.currentValue().selection;
                // Start and end are ordered here because a selection can run backwards.
                int start = Math.min(OffsetConstants.startOf(selection), OffsetConstants.endOf(selection));
                int end = Math.max(OffsetConstants.startOf(selection), OffsetConstants.endOf(selection));
                // With a collapsed cursor, the selection is first widened over the previous char
                // and then replaced. For example, a cursor at 5 becomes the range 4..5 and one
                // char is deleted.
                if (start == end && start > 0) {
                    state.placeSelection(ComposeHelpers.textRange(start - 1, end));
                }
                // A cursor at 0 with no selection deletes nothing, but the key still counts as
                // used.
                if (start != end || start > 0) {
                    state.replaceSelection("");
                }
                return Boolean.TRUE;
            }
            default: {
                int character = event.getUnicodeChar();
                // A value of 0 means the key has no character. Control characters, such as a tab,
                // are also refused so other handlers can take them.
                if (character == 0 || Character.isISOControl(character)) {
                    return Boolean.FALSE;
                }
                state.replaceSelection(new String(Character.toChars(character)));
                return Boolean.TRUE;
            }
        }
    }
}
