/*
 * Holds a toggle controller; release disables it through setEnabled(false).
 */
package unnamed;

public final class ToggleHolder {
    public ToggleController controller;

    public void release() {
        this.controller.setEnabled(false);
    }
}
