/*
 * Creates two composition-local keys once in the static initializer, each through
 * Launcher.createLocal.
 */
package unnamed;

public abstract class DefaultFlows {
    public static final LocalKey initialFlow;
    public static final LocalKey defaultFlow;

    static {
        initialFlow = Launcher.createLocal(new CompositionLocalDefault((byte) 17));
        defaultFlow = Launcher.createLocal(ResourceSupplier.RESOURCE);
    }
}
