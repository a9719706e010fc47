package unnamed;

/**
 * A mutable holder for a CardSlotHandler result, plus plain mutable fields that are neither set
 * nor checked here.
 */
public final class ResultHolder {
    public CardSlotHandler certificate;
    public Object value;
    public BinaryAction composable;
    public HolderState state;
    public boolean pending;
    public boolean enabled;
    public DeferredValue deferred;
    public boolean cancelled;
}
