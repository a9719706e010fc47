package unnamed;

public class IndexedHandler {
    public final LifecycleHandle handler;
    public final int index;

    /**
     * Pairs a lifecycle handle with an int index; both are fixed once constructed.
     */
    public IndexedHandler(LifecycleHandle lifecycle, int i) {
        this.handler = lifecycle;
        this.index = i;
    }
}
