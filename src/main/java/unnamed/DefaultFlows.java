package unnamed;

/**
 * Holds two local keys, both created once when the class is loaded.
 */
public abstract class DefaultFlows {
    public static final LocalKey initialFlow;
    public static final LocalKey defaultFlow;

    static {
        initialFlow = CoroutineBuilders.createLocalKey(new FlowFactory((byte) 17));
        defaultFlow = CoroutineBuilders.createLocalKey(ResourceSupplier.RESOURCE);
    }
}
