/*
 * Runs requestFocus before reading isFocused, so the keyboard shows and the toolbar clears only
 * when the field is focused by the time requestFocus returns. The tap offset is never read.
 */
package unnamed;

import kotlin.Unit;

/**
 * A tap on a text field: asks for focus, and once the field is focused shows the keyboard and
 * hides the selection toolbar.
 */
public final class TextFieldTapHandler implements Transformer {
    public Action requestFocus;
    public ReaderScope selection;
    public Action showKeyboard;

    @Override
    public Object apply(Object offset) {
        requestFocus.invoke();
        if (selection.isFocused) {
            showKeyboard.invoke();
            selection.setState(ToolbarState.None);
        }
        return Unit.INSTANCE;
    }
}
