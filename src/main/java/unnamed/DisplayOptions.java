/*
 * Immutable dialog-window options holding one flag for closing on a back press.
 */
package unnamed;

/**
 * How a dialog window may be closed: dismissOnBack lets the back press close it.
 */
public final class DisplayOptions {
    public final boolean dismissOnBack;

    public DisplayOptions(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }
}
