/*
 * Handles an IME action code, preferring a callback from keyboardActions and otherwise falling
 * back to default behaviour. Only code 2 takes keyboardActions.callback as a handler. Codes 2 to 7
 * all require keyboardActions to be set, codes 0 and 1 do not, and any other code fails. Without a
 * handler, code 6 and code 5 move focus through the focus manager with directions 1 and 2. Code 7
 * invokes actionCallback when it is set, and true reports that something ran.
 */
package unnamed;

public final class ImeActionHandler implements ImeActionSource {
    public KeyboardActions keyboardActions;

    /**
     * Returns keyboardActions, or fails with an uninitialized error naming it when the field is
     * null.
     */
    public final KeyboardActions getKeyboardActions() {
        KeyboardActions keyboardActions = this.keyboardActions;
        if (keyboardActions != null) {
            return keyboardActions;
        }
        ObjectUtils.throwUninitialized("keyboardActions");
        throw null;
    }

    public FocusManager focusManager;
    public ActionCallback actionCallback;

    public final boolean onImeAction(int imeAction) {
        Transformer actionHandler;
        if (imeAction == 7) {
            getKeyboardActions();
            actionHandler = null;
        } else if (imeAction == 2) {
            actionHandler = getKeyboardActions().callback;
        } else {
            if (imeAction == 6) {
                getKeyboardActions();
            } else if (imeAction == 5) {
                getKeyboardActions();
            } else if (imeAction == 3) {
                getKeyboardActions();
            } else if (imeAction == 4) {
                getKeyboardActions();
            } else if (imeAction != 1 && imeAction != 0) {
                Checks.fail("invalid ImeAction");
                return false;
            }
            actionHandler = null;
        }

        // A non-null callback for code 2 is given this object and takes precedence over the
        // defaults below; a null callback falls through and returns false.
        if (actionHandler != null) {
            actionHandler.apply(this);
            return true;
        }
        if (imeAction == 6) {
            FocusManager it = this.focusManager;
            if (it == null) {
                ObjectUtils.throwUninitialized("focusManager");
                throw null;
            }
            ((FocusManagerImpl) it).moveFocus(1, true);
            return true;
        }
        if (imeAction == 5) {
            FocusManager it = this.focusManager;
            if (it == null) {
                ObjectUtils.throwUninitialized("focusManager");
                throw null;
            }
            ((FocusManagerImpl) it).moveFocus(2, true);
            return true;
        }
        // Code 7 returns false when no actionCallback is set.
        if (imeAction == 7) {
            ActionCallback it = this.actionCallback;
            if (it != null) {
                ((ActionCallbackImpl) it).invoke();
                return true;
            }
        }
        return false;
    }
}
