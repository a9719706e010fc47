package unnamed;

/**
 * Plain mutable holder; no field is set or checked here.
 */
public final class ResultHolder {
    public Object value;
    public Composable composable;
    public HolderState state;
    public boolean pending;
    public boolean enabled;
    public DeferredValue deferred;
    public boolean cancelled;
}
