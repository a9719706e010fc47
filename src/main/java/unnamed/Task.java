/*
 * A releasable handle whose release undoes an effect chosen by kind. owner must be set to the
 * matching type before release, or the cast throws.
 */
package unnamed;

/**
 * What a disposable effect leaves behind; kind says what release undoes: 0 unregisters the owning
 * Registration's launcher, 2 takes the owning PanelHost off its container, 3 ends the owning
 * ActionModeCallbackHolder's action mode.
 */
public final class Task implements ResourceHandle {
    public final byte kind;
    public Object owner;

    public Task(byte kind) {
        this.kind = kind;
    }

    @Override
    public void release() {
        switch (kind) {
            case 0 -> {
                ResultLauncher launcher = ((Registration) owner).launcher;
                // A null launcher means nothing was registered, so there is nothing to unregister.
                if (launcher != null) {
                    launcher.unregister();
                }
            }
            case 2 -> {
                PanelHost panel = (PanelHost) owner;
                panel.container.removeView(panel);
            }
            case 3 -> {
                ActionModeCallbackHolder holder = (ActionModeCallbackHolder) owner;
                if (holder.actionMode != null) {
                    holder.actionMode.finish();
                    // Clearing the field makes a second release a no-op for this holder.
                    holder.actionMode = null;
                }
            }
            // Kind 1, like any kind not listed, does nothing.
            default -> {
            }
        }
    }
}
