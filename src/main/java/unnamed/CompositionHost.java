/*
 * Disposes its composition once, either when the observed lifecycle is destroyed or when dispose
 * is called directly. dispose sets the volatile flag first, then detaches from the lifecycle and
 * disposes the composition, so a repeated call returns at once.
 */
package unnamed;

/**
 * Ties a composition to the lifecycle of the view that hosts it: registered as the lifecycle's
 * observer once, it keeps the content action to run and is disposed when the lifecycle ends.
 */
public final class CompositionHost implements LifecycleListener3 {
    public volatile boolean disposed;
    public LifecycleTracker observed;
    public BinaryAction action;
    /** The composition that shows the content once the lifecycle has been created. */
    public Composition original;

    public void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        LifecycleTracker lifecycle = observed;
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        Composition composition = original;
        if (composition != null) {
            composition.dispose();
        }
    }

    @Override
    public boolean consumeEvent(LifecycleOwner owner) {
        // Returns false once disposed or while no content action is set, so events are not
        // consumed in either state.
        return !disposed && action != null;
    }

    /**
     * The remaining lifecycle events need no action.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        dispose();
    }
}
