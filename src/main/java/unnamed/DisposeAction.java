package unnamed;

/**
 * Undoes what an effect set up; kind 0 detaches a container from its UI, kind 1 takes a token out
 * of its registry.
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
            if (binding.container != null) {
                InteropViewHolder.attach(binding.container, (Object) null);
            }
            containerUi.children.entries.clear();
        } else {
            TokenRegistry registry = (TokenRegistry) first;
            registry.tokens.remove(second);
            registry.active.setValue(registry.tokens.size != 0);
        }
    }
}
