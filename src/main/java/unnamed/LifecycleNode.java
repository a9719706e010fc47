/*
 * Registers itself as a listener with its host while attached, and unregisters on detach.
 */
package unnamed;

public final class LifecycleNode extends ModifierNode implements LifecycleListener {
    public ComponentHost host;

    @Override
    public void onAttach() {
        host.listeners.register(this);
    }

    @Override
    public void onDetach() {
        host.listeners.unregister(this);
    }
}
