package unnamed;

/**
 * A node that registers itself with a host while it is attached.
 */
public interface LifecycleListener extends Listener {
}
