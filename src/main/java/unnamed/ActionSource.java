/*
 * One mutable callback slot: set and register both overwrite it, so only the latest callback
 * stays, and passing null empties it.
 */
package unnamed;

/**
 * A slot for the callback of the node currently bound to it; null while none is bound.
 */
public final class ActionSource {
    public Transformer callback;

    public final void set(Transformer callback) {
        this.callback = callback;
    }

    /** Binds callback to the slot, in place of any callback bound before. */
    public final void register(Transformer callback) {
        set(callback);
    }
}
