package unnamed;

/** Removes a cancellation listener from an ExternalKeyOperationCancellation when closed. */
public final class CancellationRegistration implements AutoCloseable {
    public final byte kind;
    public AppComponentRegistry cancellation;
    public CancelHandler listener;

    public CancellationRegistration(byte kind) {
        this.kind = kind;
    }

    @Override
    public void close() {
        synchronized (cancellation.store) {
            if (cancellation.owner == listener) {
                cancellation.owner = null;
            }
        }
    }
}
