/*
 * Lifecycle hook that gets a resource handle from its source on attach and releases it on dispose;
 * completion does nothing. dispose clears the handle, so a second dispose, or a dispose before
 * attach, releases nothing.
 */
package unnamed;

public final class JobHandleHolder implements Lifecycle {
    public ResourceHandle handle;
    public final Transformer source;

    public JobHandleHolder(Transformer source) {
        this.source = source;
    }

    @Override
    public final void attach() {
        this.handle = (ResourceHandle) this.source.apply(Launcher.DISPOSABLE_SCOPE);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void dispose() {
        ResourceHandle current = this.handle;
        if (current != null) {
            current.release();
        }
        this.handle = null;
    }
}
