package unnamed;

public final class IndexedFrame extends IndexedHandler {
    /**
     * Adds nothing to IndexedHandler; it only forwards owner and index.
     */
    public IndexedFrame(ak1 owner, int index) {
        super(owner, index);
    }
}
