/*
 * Handle released when an effect ends: kind picks the cleanup, and first and second hold the
 * objects it works on.
 */
package unnamed;

/**
 * Undoes what an effect set up; kind 0 detaches a container from its UI, kind 1 takes a token out
 * of its registry, kind 2 drops a pending press, kind 3 takes an animation out of its transition,
 * kind 4 unbinds a view.
 */
public final class DisposeAction implements ResourceHandle {
    public final byte kind;
    public Object first;
    public Object second;

    public DisposeAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public void release() {
        if (kind == 0) {
            ContainerBinding binding = (ContainerBinding) first;
            ContainerUi containerUi = (ContainerUi) second;
            // The container is detached only when one is bound; the children are cleared either
            // way.
            if (binding.container != null) {
                InteropViewHolder.attach(binding.container, (Object) null);
            }
            containerUi.children.entries.clear();
        } else if (kind == 2) {
            // A press still pending when the source changes or leaves is dropped.
            ((MutableState) first).setValue(null);
        } else if (kind == 3) {
            ((TransitionAnimationState) first).animations.remove(second);
        } else if (kind == 4) {
            ((ViewBinder) first).unbind((android.view.View) second);
        } else {
            // Kind 1, and every kind not listed above, lands here.
            TokenRegistry registry = (TokenRegistry) first;
            registry.tokens.remove(second);
            // Recomputed after the removal: taking out the last token sets active to false, while
            // any remaining tokens keep it true.
            registry.active.setValue(registry.tokens.size != 0);
        }
    }
}
