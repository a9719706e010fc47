/*
 * A slot registers itself in its owner's handles list while it holds a callback, and removes
 * itself on release.
 */
package unnamed;

/**
 * One handler slot of a KpHolder: registered while its effect is in the composition.
 */
public final class HandleRef implements ResourceHandle {
    public final KpHolder owner;
    public Transformer callback;

    public HandleRef(KpHolder owner) {
        this.owner = owner;
    }

    public void register(Transformer callback) {
        this.callback = callback;
        // The contains check keeps a re-registered slot from appearing twice; registering again
        // only replaces the callback.
        if (!this.owner.handles.contains(this)) {
            this.owner.handles.add(this);
        }
    }

    @Override
    public void release() {
        this.owner.handles.remove(this);
        this.callback = null;
    }
}
