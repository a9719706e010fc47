/*
 * Holds one composition local, whose default value comes from KpHolder's constructor.
 */
package unnamed;

/**
 * The composition local of the event dispatcher handlers register with.
 */
public final class DispatcherLocals {
    public static final LocalKey LOCAL = Launcher.createLocal(KpHolder::new);

    private DispatcherLocals() {
    }
}
