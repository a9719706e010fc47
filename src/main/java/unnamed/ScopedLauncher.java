/*
 * Submits a task bound to this launcher to the owner's executor. Any exception thrown while
 * creating or submitting it goes to the owner's onFailure instead of propagating.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ScopedLauncher {

    public LaunchOwner owner;

    public volatile MetadataRepo metadataRepo;

    public volatile AppComponentRegistry componentRegistry;

    public final void launch() {
        final var coroutineContext = owner;
        try {
            final LaunchTask task = new LaunchTask();
            task.launcher = this;
            VarHandle.storeStoreFence();
            coroutineContext.executor.execute(task);
        } catch (final Throwable e) {
            coroutineContext.onFailure(e);
        }
    }
}
