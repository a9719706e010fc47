/*
 * Turns the load outcome into a boolean state; the failure cause and owner are not read.
 */
package unnamed;

/** Told when emoji support finishes loading: the state becomes whether it loaded. */
public final class LoadedCallback {
    public MutableState state;
    public Object owner;

    public void onInitialized() {
        state.setValue(true);
    }

    public void onFailed(Throwable cause) {
        state.setValue(false);
    }
}
