/*
 * Wraps one Lifecycle in its own slot entry type.
 */
package unnamed;

/**
 * The slot entry of a remembered value whose lifecycle the remember-event scheduler tracks.
 */
public final class LifecycleHolder {
    public final Lifecycle lifecycle;

    public LifecycleHolder(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
