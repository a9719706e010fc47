package unnamed;

/** Told when emoji support finishes loading: a success sets the state true; the owner keeps a fixed state from then on. */
public final class LoadedCallback {
    public MutableState state;
    public PathTextAdapter owner;

    public void onInitialized() {
        state.setValue(true);
        owner.payload = new FixedState(true);
    }

    public void onFailed(Throwable cause) {
        owner.payload = new FixedState(false);
    }
}
